/*
 * Holds one article record as plain private fields, with a getter and a setter for each and a
 * nested tag type kept in a list. No method does more than read or assign its own field, so
 * nothing is checked, converted or derived here, and values stay exactly as the caller set them.
 * Until set, text fields and the tag list are null, counters are 0 and flags are false.
 */
package com.renvetro.shopeeteaching.bean;

import java.util.List;

/**
 * Fields can be set in any order and any number of times, and the last call wins. No setter checks
 * ranges, so a negative count or a null title is kept as given.
 */
public class ArticleBean {

    private int gid;
    private int articleId;
    private int articleType;
    private String imgSource;
    private String imgUrl;
    private String title;
    private int sortId;
    private String zhaiyao;
    /**
     * The three time values are stored as raw long numbers with no conversion or time zone
     * handling here, so callers must agree on the unit themselves.
     */
    private long gmtCreate;
    private long gmtModified;
    /**
     * click and realClick are two separate counters; no code here keeps them in step or derives
     * one from the other.
     */
    private int click;
    private int realClick;
    private int diggGood;
    private int diggBad;
    /**
     * Boolean flags default to false, so an article whose data leaves a flag out reads as not
     * deleted, not shown, not locked and so on.
     */
    private boolean isDelete;
    private boolean isRed;
    private boolean isTop;
    private boolean isHot;
    private boolean isShow;
    private boolean isLock;
    private boolean isEn;
    private int commentCount;
    private int savedCount;
    private int shareCount;
    private long publishTime;
    private boolean isLead;
    private boolean isSlide;
    private String content;
    private String articleEditor;
    private String articleFrom;
    private String author;
    /**
     * 文章链接, opened by ArticleDetailActivity.
     */
    private String linkUrl;
    /**
     * Null until setTags is called, so a caller looping over getTags() must handle that case.
     */
    private List<TagsBean> tags;

    public long getGmtModified() {
        return gmtModified;
    }

    public void setGmtModified(long gmtModified) {
        this.gmtModified = gmtModified;
    }

    /**
     * Boolean getters are named is plus the whole field name, so JavaBeans introspection sees
     * properties such as isEn rather than en.
     */
    public boolean isIsEn() {
        return isEn;
    }

    public void setIsEn(boolean isEn) {
        this.isEn = isEn;
    }

    public boolean isIsLead() {
        return isLead;
    }

    public void setIsLead(boolean isLead) {
        this.isLead = isLead;
    }

    public int getGid() {
        return gid;
    }

    public void setGid(int gid) {
        this.gid = gid;
    }

    public boolean isIsSlide() {
        return isSlide;
    }

    public void setIsSlide(boolean isSlide) {
        this.isSlide = isSlide;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isIsLock() {
        return isLock;
    }

    public void setIsLock(boolean isLock) {
        this.isLock = isLock;
    }

    public int getShareCount() {
        return shareCount;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public int getArticleType() {
        return articleType;
    }

    public void setArticleType(int articleType) {
        this.articleType = articleType;
    }

    public int getSortId() {
        return sortId;
    }

    public void setSortId(int sortId) {
        this.sortId = sortId;
    }

    public int getDiggBad() {
        return diggBad;
    }

    public void setDiggBad(int diggBad) {
        this.diggBad = diggBad;
    }

    public int getSavedCount() {
        return savedCount;
    }

    public void setSavedCount(int savedCount) {
        this.savedCount = savedCount;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public boolean isIsDelete() {
        return isDelete;
    }

    public void setIsDelete(boolean isDelete) {
        this.isDelete = isDelete;
    }

    public int getArticleId() {
        return articleId;
    }

    public void setArticleId(int articleId) {
        this.articleId = articleId;
    }

    public String getZhaiyao() {
        return zhaiyao;
    }

    public void setZhaiyao(String zhaiyao) {
        this.zhaiyao = zhaiyao;
    }

    public long getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(long gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public int getClick() {
        return click;
    }

    public void setClick(int click) {
        this.click = click;
    }

    public boolean isIsShow() {
        return isShow;
    }

    public void setIsShow(boolean isShow) {
        this.isShow = isShow;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getRealClick() {
        return realClick;
    }

    public void setRealClick(int realClick) {
        this.realClick = realClick;
    }

    public String getImgSource() {
        return imgSource;
    }

    public void setImgSource(String imgSource) {
        this.imgSource = imgSource;
    }

    public boolean isIsTop() {
        return isTop;
    }

    public void setIsTop(boolean isTop) {
        this.isTop = isTop;
    }

    public int getDiggGood() {
        return diggGood;
    }

    public void setDiggGood(int diggGood) {
        this.diggGood = diggGood;
    }

    public boolean isIsRed() {
        return isRed;
    }

    public void setIsRed(boolean isRed) {
        this.isRed = isRed;
    }

    public String getArticleFrom() {
        return articleFrom;
    }

    public void setArticleFrom(String articleFrom) {
        this.articleFrom = articleFrom;
    }

    public boolean isIsHot() {
        return isHot;
    }

    public void setIsHot(boolean isHot) {
        this.isHot = isHot;
    }

    public String getArticleEditor() {
        return articleEditor;
    }

    public void setArticleEditor(String articleEditor) {
        this.articleEditor = articleEditor;
    }

    /**
     * Returns the stored list reference itself, so adding or removing tags through it changes this
     * article.
     */
    public List<TagsBean> getTags() {
        return tags;
    }

    /**
     * Keeps the caller's list instance rather than a copy, so later changes the caller makes to
     * that list show up here.
     */
    public void setTags(List<TagsBean> tags) {
        this.tags = tags;
    }

    /**
     * A static nested type, so tags can be created without an enclosing ArticleBean; each one
     * holds a key and a display title as unchecked strings.
     */
    public static class TagsBean {

        /**
         * Both fields default to null, and nothing ties a key to its title, so duplicate keys in
         * one list are kept as they are.
         */
        private String globalTagKey;
        private String globalTagTitle;

        public String getGlobalTagKey() {
            return globalTagKey;
        }

        public void setGlobalTagKey(String globalTagKey) {
            this.globalTagKey = globalTagKey;
        }

        public String getGlobalTagTitle() {
            return globalTagTitle;
        }

        public void setGlobalTagTitle(String globalTagTitle) {
            this.globalTagTitle = globalTagTitle;
        }
    }
}
