// Stand-in for the maker's framework (not available): request of RequestGetVideo.geVideoExt (episodes by video, category or search).
package com.zsxf.framework.bean.req;

public class ReqVideoExtBean {
    private String appId;
    private String categoryId;
    private String searchVal;
    private String videoId;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getSearchVal() {
        return searchVal;
    }

    public void setSearchVal(String searchVal) {
        this.searchVal = searchVal;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }
}
