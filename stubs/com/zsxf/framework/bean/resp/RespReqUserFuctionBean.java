// Stand-in for the maker's framework (not available): reply of RequestUserFuction.getUserFunction:
// data.endDate "yyyy-MM-dd HH:mm:ss" while the paid function runs, "" when never bought.
package com.zsxf.framework.bean.resp;

public class RespReqUserFuctionBean {
    private String code;
    private String msg;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String productCode;
        private String endDate;

        public String getProductCode() {
            return productCode;
        }

        public String getEndDate() {
            return endDate;
        }
    }
}
