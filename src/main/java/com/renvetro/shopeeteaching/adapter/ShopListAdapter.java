/*
 * Binds shop products with title, shop nick, sales count, original price, a price less any coupon,
 * and a picture loaded from "https:" plus pictUrl. addData appends rows and updateData replaces
 * them; both rebind the whole list.
 */
package com.renvetro.shopeeteaching.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvetro.shopeeteaching.R;
import com.renvetro.shopeeteaching.bean.ShopListBean;

import java.util.List;

public class ShopListAdapter extends BaseQuickAdapter<ShopListBean.RowsBean, BaseViewHolder> {
    public ShopListAdapter(List<ShopListBean.RowsBean> data) {
        super(R.layout.item_shoplist, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopListBean.RowsBean info) {
        helper.setText(R.id.item_shoplist_title, info.getTitle());
        try {
            // With no coupon, the price string is shown unchanged. Otherwise "39.90" with coupon
            // 10 shows "29.9". A parse failure is logged and shows the price string unchanged.
            helper.setText(R.id.item_shoplist_price, info.getCouponAmount() == 0 ?
                    info.getZkFinalPrice() :
                    String.format("%.1f", (Double.valueOf(info.getZkFinalPrice()) - info.getCouponAmount())));
        } catch (Exception e) {
            e.printStackTrace();
            // If the price string does not parse, the raw string is shown.
            helper.setText(R.id.item_shoplist_price, info.getZkFinalPrice());
        }
        // The original price label always shows the raw price string, e.g. "原价¥39.90".
        helper.setText(R.id.item_shoplist_ZKprice, "原价¥" + info.getZkFinalPrice());
        helper.setText(R.id.item_shoplist_shop, info.getNick());
        // Volume is shown as a count, e.g. 120 becomes "已售120件".
        helper.setText(R.id.item_shoplist_num, "已售" + String.valueOf(info.getVolume()) + "件");
        //图片
        Glide.with(mContext).load("https:" + info.getPictUrl()).centerCrop().into((ImageView) helper.getView(R.id.item_shoplist_img));
    }

    /**
     * Appends to the adapter's own list and rebinds every row, not just the new ones.
     */
    public void addData(List<ShopListBean.RowsBean> data) {
        this.mData.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * 刷新数据
     *
     * @param newDatas
     */
    public void updateData(List<ShopListBean.RowsBean> newDatas) {
        // Clears the adapter's list before adding, so the new rows replace the old ones.
        this.mData.clear();
        mData.addAll(newDatas);
        notifyDataSetChanged();
    }
}
