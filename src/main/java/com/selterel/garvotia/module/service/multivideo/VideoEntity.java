/*
 * Carries one video's metadata: title, description, size, duration, thumbnail and file URLs,
 * creation time, tag and private state. Callers fill it through the setters but can read back only
 * part of it, since fileUrl, fileShareUrl, thumbUrl and createTime have setters and no getters and
 * show up only in toString. It is Serializable with a fixed serialVersionUID, so whole instances
 * can be passed or stored.
 */
package com.selterel.garvotia.module.service.multivideo;

import java.io.Serializable;

public class VideoEntity implements Serializable {
    /**
     * Pinned so serialized copies stay readable after compatible changes to the class body;
     * changing the number makes earlier serialized instances fail to load.
     */
    private static final long serialVersionUID = 6215094820988415992L;
    private String description;
    private int duration;
    private int height;
    private String thumbUrl;
    private String title;
    private int width;
    private String fileUrl;
    private String fileShareUrl;
    private long createTime;
    /**
     * Package-private rather than private, so other classes in this package can read or set the
     * tag directly without the accessors.
     */
    VideoTagResponse.TagBean tag;
    private int privateState;

    public String getDescription() {
        return description;
    }

    public int getDuration() {
        return duration;
    }

    public int getHeight() {
        return height;
    }

    public int getPrivateState() {
        return privateState;
    }

    public VideoTagResponse.TagBean getTag() {
        return tag;
    }

    public String getTitle() {
        return title;
    }

    public int getWidth() {
        return width;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setFileShareUrl(String fileShareUrl) {
        this.fileShareUrl = fileShareUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setPrivateState(int privateState) {
        this.privateState = privateState;
    }

    public void setTag(VideoTagResponse.TagBean tag) {
        this.tag = tag;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public String toString() {
        // Prints every field, including the ones without getters; the tag is printed through
        // TagBean.toString, which gives only its name, or null.
        return "VideoEntity{" +
                "duration=" + duration +
                ", fileUrl='" + fileUrl + '\'' +
                ", height=" + height +
                ", thumbUrl='" + thumbUrl + '\'' +
                ", title='" + title + '\'' +
                ", width=" + width +
                ", fileShareUrl='" + fileShareUrl + '\'' +
                ", description='" + description + '\'' +
                ", createTime=" + createTime +
                ", tag=" + tag +
                ", privateState =" + privateState +
                '}';
    }
}
