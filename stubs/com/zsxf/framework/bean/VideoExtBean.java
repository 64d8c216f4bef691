// Stand-in for the maker's framework (not available): one episode of a course (RespVideoExtBean rows).
// author "bilibili" means the link must be resolved through RequestBilibili from sourceLink.
package com.zsxf.framework.bean;

public class VideoExtBean {
    private String id;
    private String videoId;
    private String categoryId;
    private String title;
    private String coverImage;
    private String author;
    private String sourceLink;
    private String link;

    public String getId() {
        return id;
    }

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

    public String getAuthor() {
        return author;
    }

    public String getSourceLink() {
        return sourceLink;
    }

    public String getLink() {
        return link;
    }
}
