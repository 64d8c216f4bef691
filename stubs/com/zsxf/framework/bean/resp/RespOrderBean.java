// Stand-in for the maker's framework (not available): reply of RequestGetOrderInfo.getData (an order created unpaid).
// mwebUrl is set for an H5 payment (opened in PayWebBaseActivity), empty for an in-app one.
package com.zsxf.framework.bean.resp;

public class RespOrderBean {
    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String outTradeNo;
        private String prepayid;
        private String payDomain;
        private String mwebUrl;
        private String status;

        public String getOutTradeNo() {
            return outTradeNo;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getPayDomain() {
            return payDomain;
        }

        public String getMwebUrl() {
            return mwebUrl;
        }

        public String getStatus() {
            return status;
        }
    }
}
