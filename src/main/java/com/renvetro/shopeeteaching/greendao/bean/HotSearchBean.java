package com.renvetro.shopeeteaching.greendao.bean;

/**
 * 热门搜索: a title with its view count; the list is ranked by views.
 */
public class HotSearchBean {

    private String title;
    private int views;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getViews() {
        return views;
    }

    public void setViews(int views) {
        this.views = views;
    }
}
