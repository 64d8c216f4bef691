package com.renvetro.shopeeteaching.greendao.bean;

/**
 * 学习记录: one watched course episode, kept in the local database by DBUtil.
 */
public class ClassRecordBean {

    /** 数据库主键 */
    private Long mId;
    /** 课程 id (episode id from the backend) */
    private String id;
    private String title;
    private String videoId;
    private String img;
    /** 观看进度百分比 0-100 */
    private int progress;
    /** 播放位置 (ms) to resume from */
    private long play_progress;
    private boolean isfree;
    private boolean isClassEnd;

    public Long getMId() {
        return mId;
    }

    public void setMId(Long mId) {
        this.mId = mId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public long getPlay_progress() {
        return play_progress;
    }

    public void setPlay_progress(long play_progress) {
        this.play_progress = play_progress;
    }

    public boolean getIsfree() {
        return isfree;
    }

    public void setIsfree(boolean isfree) {
        this.isfree = isfree;
    }

    public boolean getIsClassEnd() {
        return isClassEnd;
    }

    public void setIsClassEnd(boolean isClassEnd) {
        this.isClassEnd = isClassEnd;
    }
}
