package com.renvetro.shopeeteaching.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 选品列表 (taobao material API): {"code":"0","rows":[...]}. Row keys are the API's snake_case
 * names; camelCase keys are read too.
 */
public class ShopListBean {

    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {

        private String title;
        /** 折后价, a decimal string such as "39.90" */
        @SerializedName(value = "zk_final_price", alternate = {"zkFinalPrice"})
        private String zkFinalPrice;
        /** 优惠券面额, 0 when there is no coupon */
        @SerializedName(value = "coupon_amount", alternate = {"couponAmount"})
        private double couponAmount;
        private String nick;
        private int volume;
        /** 图片地址 without scheme ("//img...") */
        @SerializedName(value = "pict_url", alternate = {"pictUrl"})
        private String pictUrl;
        @SerializedName(value = "coupon_share_url", alternate = {"couponShareUrl"})
        private String couponShareUrl;
        @SerializedName(value = "click_url", alternate = {"clickUrl"})
        private String clickUrl;
        @SerializedName(value = "coupon_click_url", alternate = {"couponClickUrl"})
        private String couponClickUrl;

        public String getTitle() {
            return title;
        }

        public String getZkFinalPrice() {
            return zkFinalPrice;
        }

        public double getCouponAmount() {
            return couponAmount;
        }

        public String getNick() {
            return nick;
        }

        public int getVolume() {
            return volume;
        }

        public String getPictUrl() {
            return pictUrl;
        }

        public String getCouponShareUrl() {
            return couponShareUrl;
        }

        public String getClickUrl() {
            return clickUrl;
        }

        public String getCouponClickUrl() {
            return couponClickUrl;
        }
    }
}
