package com.renvetro.shopeeteaching.bean.req;

/**
 * 资讯请求参数: only the page ("1" = first page).
 */
public class ReqArticleBean {

    private String page;

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }
}
