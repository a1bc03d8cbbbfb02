/*
 * Describes one made template video: its template source, local paths, size, timing and
 * cloud-export state. It carries this data between Android components as a Parcelable. The static
 * helpers group the six CLOUD_EXPORT_MAKE_FLAG_* codes into playable and failed states. The is*
 * methods classify a record by comparing subType with subtcid values from TemplateListType.
 * Parcelling writes and reads all 26 fields in one fixed order, so writeToParcel and the Parcel
 * constructor must change together.
 */
package com.selterel.garvotia.module.service.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.lorlavia.mobile.tools.service.template.TemplateListType;

public class TemplateAlbumVideoModel implements Parcelable {

    /**
     * These values are stored in makeFlag. Success and success-click count as playable, and fail
     * and download-fail count as failed. Exporting and downloading belong to neither group.
     */
    public static final int CLOUD_EXPORT_MAKE_FLAG_SUCCESS = 0;
    public static final int CLOUD_EXPORT_MAKE_FLAG_EXPORTING = 1;
    public static final int CLOUD_EXPORT_MAKE_FLAG_FAIL = 2;
    public static final int CLOUD_EXPORT_MAKE_FLAG_DOWNLOADING = 3;
    public static final int CLOUD_EXPORT_MAKE_FLAG_DOWNLOAD_FAIL = 4;
    public static final int CLOUD_EXPORT_MAKE_FLAG_SUCCESS_CLICK = 5;

    private long id;
    private int type;
    private long templateLongId;
    private String templateId;
    private String templateTitle;
    private String templateIcon;
    private String projectUrl;
    /**
     * Compared as text by isCloud and the other is* checks, so it must hold the decimal string
     * form of a subtcid to match.
     */
    private String subType;//模板类型
    private String tcid;
    private String thumbPath;
    private String videoPath;
    private String videoNoWaterMarkPath;
    private String videoType; // 类型标记
    private String timeTitle;
    private int width, height;
    private long makeTime;
    private String musicId;
    private long duration;
    private String categoryId;
    /**
     * The setter accepts any int. The static helpers only recognise the CLOUD_EXPORT_MAKE_FLAG_*
     * values, so an unknown code is neither playable nor failed.
     */
    private int makeFlag;// 0成功  1合成中  2失败
    private String fileId;
    private String taskId;
    private String businessId;
    private String failMsg;
    private int failType;

    /**
     * 云导出模板 success和success click 使用同一个type标识
     *
     * @see #CLOUD_EXPORT_MAKE_FLAG_SUCCESS
     * @see #CLOUD_EXPORT_MAKE_FLAG_SUCCESS_CLICK
     */
    public static boolean isVideoCanPlay(int makeFlag) {
        // For example, makeFlag 5 returns true, while 3 (downloading) returns false.
        return makeFlag == CLOUD_EXPORT_MAKE_FLAG_SUCCESS || makeFlag == CLOUD_EXPORT_MAKE_FLAG_SUCCESS_CLICK;
    }

    /**
     * 云导出模板的失败和下载失败 使用同一个type标识
     *
     * @see #CLOUD_EXPORT_MAKE_FLAG_FAIL
     * @see #CLOUD_EXPORT_MAKE_FLAG_DOWNLOAD_FAIL
     */
    public static boolean isVideoMakeFail(int makeFlag) {
        // For example, 4 returns true, while 1 (exporting) returns false, so an in-progress record
        // is not treated as failed.
        return makeFlag == CLOUD_EXPORT_MAKE_FLAG_FAIL || makeFlag == CLOUD_EXPORT_MAKE_FLAG_DOWNLOAD_FAIL;
    }

    public String getBusinessId() {
        return businessId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public long getDuration() {
        return duration;
    }

    public String getFailMsg() {
        return failMsg;
    }

    public int getFailType() {
        return failType;
    }

    public String getFileId() {
        return fileId;
    }

    public int getHeight() {
        return height;
    }

    public long getId() {
        return id;
    }

    public int getMakeFlag() {
        return makeFlag;
    }

    public long getMakeTime() {
        return makeTime;
    }

    public String getMusicId() {
        return musicId;
    }

    public String getProjectUrl() {
        return projectUrl;
    }

    public String getSubType() {
        return subType;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getTcid() {
        return tcid;
    }

    public String getTemplateIcon() {
        return templateIcon;
    }

    public String getTemplateId() {
        return templateId;
    }

    public long getTemplateLongId() {
        return templateLongId;
    }

    public String getTemplateTitle() {
        return templateTitle;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public String getTimeTitle() {
        return timeTitle;
    }

    public int getType() {
        return type;
    }

    public String getVideoNoWaterMarkPath() {
        return videoNoWaterMarkPath;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public String getVideoType() {
        return videoType;
    }

    public int getWidth() {
        return width;
    }

    public boolean isCloud() {
        // TextUtils.equals is null-safe and String.valueOf never returns null, so a null subType
        // simply gives false instead of throwing.
        return TextUtils.equals(subType, String.valueOf(TemplateListType.CloudTemplate.subtcid));
    }

    public boolean isCloudPictureOrGif() {
        // True when subType matches either the picture theme code or the GIF theme code.
        return TextUtils.equals(subType, String.valueOf(TemplateListType.CloudPicTheme.subtcid))
                || TextUtils.equals(subType, String.valueOf(TemplateListType.CloudPicGifTheme.subtcid));
    }

    public boolean isCloudText() {
        return TextUtils.equals(subType, String.valueOf(TemplateListType.CloudTextTemplate.subtcid));
    }

    public boolean isLyric() {
        return TextUtils.equals(subType, String.valueOf(TemplateListType.LyricTheme.subtcid));
    }

    public boolean isMast() {
        return TextUtils.equals(subType, String.valueOf(TemplateListType.mAst.subtcid));
    }


    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setFailMsg(String failMsg) {
        this.failMsg = failMsg;
    }

    public void setFailType(int failType) {
        this.failType = failType;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMakeFlag(int makeFlag) {
        this.makeFlag = makeFlag;
    }

    public void setMakeTime(long makeTime) {
        this.makeTime = makeTime;
    }

    public void setMusicId(String musicId) {
        this.musicId = musicId;
    }

    public void setProjectUrl(String projectUrl) {
        this.projectUrl = projectUrl;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setTcid(String tcid) {
        this.tcid = tcid;
    }

    public void setTemplateIcon(String templateIcon) {
        this.templateIcon = templateIcon;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public void setTemplateLongId(long templateLongId) {
        this.templateLongId = templateLongId;
    }

    public void setTemplateTitle(String templateTitle) {
        this.templateTitle = templateTitle;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public void setTimeTitle(String timeTitle) {
        this.timeTitle = timeTitle;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVideoNoWaterMarkPath(String videoNoWaterMarkPath) {
        this.videoNoWaterMarkPath = videoNoWaterMarkPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flag bits are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeInt(this.type);
        dest.writeLong(this.templateLongId);
        // Parcel.writeString accepts null and readString returns it as null, so unset strings
        // survive the round trip as null.
        dest.writeString(this.templateId);
        dest.writeString(this.templateTitle);
        dest.writeString(this.templateIcon);
        dest.writeString(this.projectUrl);
        dest.writeString(this.subType);
        dest.writeString(this.tcid);
        dest.writeString(this.thumbPath);
        dest.writeString(this.videoPath);
        dest.writeString(this.videoNoWaterMarkPath);
        dest.writeString(this.videoType);
        dest.writeString(this.timeTitle);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeLong(this.makeTime);
        dest.writeString(this.musicId);
        dest.writeLong(this.duration);
        dest.writeString(this.categoryId);
        dest.writeInt(this.makeFlag);
        dest.writeString(this.fileId);
        dest.writeString(this.taskId);
        dest.writeString(this.businessId);
        dest.writeString(this.failMsg);
        dest.writeInt(this.failType);
    }

    /**
     * Lets callers build an empty model and fill it through setters. Numeric fields start at 0,
     * and 0 equals CLOUD_EXPORT_MAKE_FLAG_SUCCESS, so a fresh model reports isVideoCanPlay as
     * true.
     */
    public TemplateAlbumVideoModel() {
    }

    /**
     * Mirrors writeToParcel step by step: long, int, long, eleven strings, two ints, and so on
     * through failType.
     */
    public TemplateAlbumVideoModel(Parcel in) {
        this.id = in.readLong();
        this.type = in.readInt();
        this.templateLongId = in.readLong();
        this.templateId = in.readString();
        this.templateTitle = in.readString();
        this.templateIcon = in.readString();
        this.projectUrl = in.readString();
        this.subType = in.readString();
        this.tcid = in.readString();
        this.thumbPath = in.readString();
        this.videoPath = in.readString();
        this.videoNoWaterMarkPath = in.readString();
        this.videoType = in.readString();
        this.timeTitle = in.readString();
        this.width = in.readInt();
        this.height = in.readInt();
        this.makeTime = in.readLong();
        this.musicId = in.readString();
        this.duration = in.readLong();
        this.categoryId = in.readString();
        this.makeFlag = in.readInt();
        this.fileId = in.readString();
        this.taskId = in.readString();
        this.businessId = in.readString();
        this.failMsg = in.readString();
        this.failType = in.readInt();
    }

    /**
     * Android looks up this public static field named CREATOR to rebuild instances.
     * createFromParcel delegates to the Parcel constructor.
     */
    public static final Parcelable.Creator<TemplateAlbumVideoModel> CREATOR = new Parcelable.Creator<TemplateAlbumVideoModel>() {
        @Override
        public TemplateAlbumVideoModel createFromParcel(Parcel source) {
            return new TemplateAlbumVideoModel(source);
        }

        @Override
        public TemplateAlbumVideoModel[] newArray(int size) {
            // Returns an array of nulls of the requested size, which the platform then fills when
            // it unparcels arrays.
            return new TemplateAlbumVideoModel[size];
        }
    };


}
