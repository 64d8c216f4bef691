// Stand-in for the maker's framework (not available): one course / list item (RespVideoBean rows).
package com.zsxf.framework.bean;

public class VideoInfoBean {
    private String videoId;
    private String categoryId;
    private String title;
    private String coverImage;
    private String description;
    private String priceCode;
    private String priceTags;
    private String link;
    private String author;
    private String params1;

    public String getVideoId() {
        return videoId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getTitle() {
        return title;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public String getDescription() {
        return description;
    }

    public String getPriceCode() {
        return priceCode;
    }

    public String getPriceTags() {
        return priceTags;
    }

    public String getLink() {
        return link;
    }

    public String getAuthor() {
        return author;
    }

    public String getParams1() {
        return params1;
    }
}
