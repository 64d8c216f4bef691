package com.renvetro.shopeeteaching.greendao.bean;

/**
 * 搜索记录: one searched title.
 */
public class SearchRecordBean {

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
