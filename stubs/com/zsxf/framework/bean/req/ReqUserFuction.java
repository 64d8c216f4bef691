// Stand-in for the maker's framework (not available): request of RequestUserFuction (end date of a paid function).
package com.zsxf.framework.bean.req;

public class ReqUserFuction {
    private String appId;
    private String token;
    private String productCode;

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

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }
}
