package com.renvetro.shopeeteaching.bean;

/**
 * 选品请求参数 for RequestGetTaobaoList: material id and paging (1-based page index).
 */
public class TaobaoBean {

    private String appId;
    private String materialId;
    private int page_index = 1;
    private int page_size = 20;
    private String token;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getMaterialId() {
        return materialId;
    }

    public void setMaterialId(String materialId) {
        this.materialId = materialId;
    }

    public int getPage_index() {
        return page_index;
    }

    public void setPage_index(int page_index) {
        this.page_index = page_index;
    }

    public int getPage_size() {
        return page_size;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }

    /**
     * The page index as request text.
     */
    public String getPageIndex() {
        return String.valueOf(page_index);
    }

    /**
     * The page size as request text.
     */
    public String getPageSize() {
        return String.valueOf(page_size);
    }

    public void setToken(String token) {
        this.token = token;
    }
}
