/*
 * Holds one row of the TEMPLATE_ENTITY table as a plain mutable object. It has a nullable Long
 * key, string fields that may be null, and primitive numbers that always carry a value. The DAO
 * builds it through the all-fields constructor when reading a cursor, and reads or fills it
 * through the getters and setters when binding and refreshing. Its fields must therefore match the
 * DAO's column list one for one. It implements Serializable, so an instance can also travel in
 * serialized form.
 */
package com.dordeno.vivashow.db.entity;

import java.io.Serializable;

public class TemplateEntity implements Serializable {

    /**
     * A fixed serial version keeps existing serialized forms readable after members change.
     * Changing the number makes those forms fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -5521913702494190089L;

    /**
     * Boxed so it can be null. On insert a null id leaves the key parameter unbound, so the
     * AUTOINCREMENT primary key picks the value, and the DAO then writes that value back here.
     */
    private Long id;
    /**
     * A primitive long, stored in a NOT NULL column like the other primitive fields below, so it
     * reads as 0 rather than null when never set.
     */
    private long templateLongId;
    /**
     * 字符串模板ID
     **/
    private String templateId;
    /**
     * 模板名称
     **/
    private String templateTitle;
    /**
     * 模板图标
     **/
    private String templateIcon;
    private String projectUrl;
    private String subtype;
    private String tcid;
    private String thumbPath;
    private String videoPath;
    private String videoNoWaterMarkPath;
    private String videoType;
    private String categoryId;
    /**
     * 模板视频时长
     **/
    private long duration;
    private String musicId;
    private int width;
    private int height;
    private long makeTime;
    /**
     * Starts at 1 only on the no-argument constructor path. The all-fields constructor and the
     * DAO's refresh overwrite it, so a row saved with 0 comes back as 0.
     */
    private int makeFlag = 1;
    private String fileId;
    private String taskId;
    private String businessId;
    private String failMsg;
    private int failType;


    /**
     * Parameters follow the table's column order, id first and failType last, which is the order
     * the DAO's readEntity passes cursor values in. Reordering either side without the other swaps
     * fields of the same type silently, for example width and height.
     */
    public TemplateEntity(Long id, long templateLongId, String templateId, String templateTitle, String templateIcon, String projectUrl, String subtype,
                          String tcid, String thumbPath, String videoPath, String videoNoWaterMarkPath, String videoType,
                          String categoryId, long duration, String musicId, int width, int height, long makeTime, int makeFlag, String fileId, String taskId, String businessId, String failMsg, int failType) {
        this.id = id;
        this.templateLongId = templateLongId;
        this.templateId = templateId;
        this.templateTitle = templateTitle;
        this.templateIcon = templateIcon;
        this.projectUrl = projectUrl;
        this.subtype = subtype;
        this.tcid = tcid;
        this.thumbPath = thumbPath;
        this.videoPath = videoPath;
        this.videoNoWaterMarkPath = videoNoWaterMarkPath;
        this.videoType = videoType;
        this.categoryId = categoryId;
        this.duration = duration;
        this.musicId = musicId;
        this.width = width;
        this.height = height;
        this.makeTime = makeTime;
        this.makeFlag = makeFlag;
        this.fileId = fileId;
        this.taskId = taskId;
        this.businessId = businessId;
        this.failMsg = failMsg;
        this.failType = failType;
    }

    public String getBusinessId() {
        return this.businessId;
    }

    public String getCategoryId() {
        return this.categoryId;
    }

    public long getDuration() {
        return this.duration;
    }

    public String getFailMsg() {
        return this.failMsg;
    }

    public int getFailType() {
        return this.failType;
    }

    public String getFileId() {
        return this.fileId;
    }

    public int getHeight() {
        return this.height;
    }

    public Long getId() {
        return this.id;
    }

    public int getMakeFlag() {
        return this.makeFlag;
    }

    public long getMakeTime() {
        return this.makeTime;
    }

    public String getMusicId() {
        return this.musicId;
    }

    public String getProjectUrl() {
        return this.projectUrl;
    }

    public String getSubtype() {
        return this.subtype;
    }

    public String getTaskId() {
        return this.taskId;
    }

    public String getTcid() {
        return this.tcid;
    }

    public String getTemplateIcon() {
        return this.templateIcon;
    }

    public String getTemplateId() {
        return this.templateId;
    }

    public long getTemplateLongId() {
        return this.templateLongId;
    }

    public String getTemplateTitle() {
        return this.templateTitle;
    }

    public String getThumbPath() {
        return this.thumbPath;
    }

    public String getVideoNoWaterMarkPath() {
        return this.videoNoWaterMarkPath;
    }

    public String getVideoPath() {
        return this.videoPath;
    }

    public String getVideoType() {
        return this.videoType;
    }

    public int getWidth() {
        return this.width;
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

    /**
     * Called by the DAO after an insert with the new row id, so the same object can later be
     * updated or deleted by key.
     */
    public void setId(Long id) {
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

    public void setSubtype(String subtype) {
        this.subtype = subtype;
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

    /**
     * Leaves every reference field null and every number 0, except makeFlag, which its initializer
     * sets to 1. The DAO's readEntity overload that fills an existing object sets fields one by
     * one through the setters.
     */
    public TemplateEntity() {
    }
}
