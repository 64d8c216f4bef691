// Stand-in for the maker's framework (not available): request of RequestGetProductInfo (products by code and use type).
package com.zsxf.framework.bean.req;

public class ReqRechageBean {
    private String appId;
    private String platform;
    private String productCode;
    private String useType;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getUseType() {
        return useType;
    }

    public void setUseType(String useType) {
        this.useType = useType;
    }
}
