/*
 * Carries a set of string parameters about a source item, such as its address, cover image, title,
 * view count and duration. Each field has a getter and a setter, and toString renders the object
 * for logging. All values are held as text, so counts and durations are not parsed or checked
 * here.
 */
package com.renvetro.shopeeteaching.bean;

public class IntentParamsBean {

    /**
     * Every field starts null and changes only through its setter; there is no constructor that
     * takes values.
     */
    private String fromType;
    private String sourceUrl;
    private String coverImage;
    private String sourceTitle;
    private String sourceViews;
    private String sourceDuration;
    private String sourceItemId;
    private String sourceItemName;
    private String sourceItemDesc;
    private String sourceId;
    private String sourceDesc;
    private String sourceTags;

    /**
     * Getters return exactly what was set, null included.
     */
    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getSourceDesc() {
        return sourceDesc;
    }

    public void setSourceDesc(String sourceDesc) {
        this.sourceDesc = sourceDesc;
    }

    public String getSourceTags() {
        return sourceTags;
    }

    public void setSourceTags(String sourceTags) {
        this.sourceTags = sourceTags;
    }

    public String getFromType() {
        return fromType;
    }

    public void setFromType(String fromType) {
        this.fromType = fromType;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public String getSourceTitle() {
        return sourceTitle;
    }

    public void setSourceTitle(String sourceTitle) {
        this.sourceTitle = sourceTitle;
    }

    public String getSourceViews() {
        return sourceViews;
    }

    public void setSourceViews(String sourceViews) {
        this.sourceViews = sourceViews;
    }

    public String getSourceDuration() {
        return sourceDuration;
    }

    public void setSourceDuration(String sourceDuration) {
        this.sourceDuration = sourceDuration;
    }

    public String getSourceItemId() {
        return sourceItemId;
    }

    public void setSourceItemId(String sourceItemId) {
        this.sourceItemId = sourceItemId;
    }

    public String getSourceItemName() {
        return sourceItemName;
    }

    public void setSourceItemName(String sourceItemName) {
        this.sourceItemName = sourceItemName;
    }

    public String getSourceItemDesc() {
        return sourceItemDesc;
    }

    public void setSourceItemDesc(String sourceItemDesc) {
        this.sourceItemDesc = sourceItemDesc;
    }

    /**
     * Lists the eight fields from fromType to sourceItemName. sourceItemDesc, sourceId, sourceDesc
     * and sourceTags are not included, so two objects can print the same while differing in those.
     */
    @Override
    public String toString() {
        // String concatenation turns a null field into the text null, so an unset field prints as
        // fromType='null'. That looks the same as a field that holds the word null.
        return "IntentParamsBean{" +
                "fromType='" + fromType + '\'' +
                ", sourceUrl='" + sourceUrl + '\'' +
                ", coverImage='" + coverImage + '\'' +
                ", sourceTitle='" + sourceTitle + '\'' +
                ", sourceViews='" + sourceViews + '\'' +
                ", sourceDuration='" + sourceDuration + '\'' +
                ", sourceItemId='" + sourceItemId + '\'' +
                ", sourceItemName='" + sourceItemName + '\'' +
                '}';
    }

}
