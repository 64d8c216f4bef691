// Stand-in for the maker's framework (not available): request of UpdateChecker (newest version of an app and channel).
package com.zsxf.framework.bean.req;

public class ReqVersion {
    private String appId;
    private String channelNumber;
    private String appCode;
    private String packageName;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getChannelNumber() {
        return channelNumber;
    }

    public void setChannelNumber(String channelNumber) {
        this.channelNumber = channelNumber;
    }

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
