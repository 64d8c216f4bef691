// Stand-in for the maker's framework (not available): reply of RequestUserFuction.getUserFunction:
// data.endDate "yyyy-MM-dd HH:mm:ss" while the paid function runs, "" when never bought.
package com.zsxf.framework.bean.resp;

public class RespReqUserFuctionBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String endDate;

        public String getEndDate() {
            return endDate;
        }
    }
}
