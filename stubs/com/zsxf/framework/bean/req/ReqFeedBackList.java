// Stand-in for the maker's framework (not available): request of RequsetFeedBack.getData (this device's feedback, paged).
package com.zsxf.framework.bean.req;

public class ReqFeedBackList {
    private String imei;
    private String pageSize;
    private String pageIndex;
    private String appId;
    private String token;

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public String getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(String pageIndex) {
        this.pageIndex = pageIndex;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
