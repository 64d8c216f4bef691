// Stand-in for the maker's framework (not available): request of RequestGetUserInfo (the user of a token).
package com.zsxf.framework.bean.req;

public class ReqUser {
    private String appId;
    private String token;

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
