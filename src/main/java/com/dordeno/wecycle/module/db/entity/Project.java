/*
 * Holds one project record as plain mutable state: twenty-four private fields, a no-argument
 * constructor for filling a row field by field, an all-arguments constructor that copies each
 * parameter into its field in declaration order, and a getter/setter pair per field. Nothing here
 * validates, converts or derives a value; each setter stores its argument as given and each getter
 * returns the stored value. equals and hashCode are inherited from Object, so two instances
 * holding the same column values still compare unequal and hash by identity.
 */
package com.dordeno.wecycle.module.db.entity;

/**
 * Row of the PROJECT table; the columns, their order and their types follow ProjectDao.
 */
public class Project {
    /**
     * A primitive long, so a Project made with the no-argument constructor has id 0 rather than
     * null; unlike the Long ids of Public, Template and TemplateCard, it can never be null.
     */
    private long id;
    private String title;
    private String url;
    private String exportUrl;
    private int clipCount;
    private int duration;
    private String thumbnail;
    private String version;
    /**
     * Both timestamps are kept as text and this class does no parsing or format check, so ordering
     * or comparing them depends entirely on the format used by whoever set them.
     */
    private String createTime;
    private String modifyTime;
    /**
     * isDeleted and isModified are ints, not booleans; the setters accept any int value, and the
     * no-argument constructor leaves both at 0.
     */
    private int isDeleted;
    /**
     * streamWitth and streamHeight are independent ints defaulting to 0; setting one never changes
     * the other.
     */
    private int streamWitth;
    private int streamHeight;
    private int editCode;
    private String videoDesc;
    /**
     * extras, musicInfo, templates, cameraTemplates, functions and cameraFunctions are each stored
     * and returned as one String; this class never splits or parses their contents.
     */
    private String extras;
    private int isModified;
    private String musicInfo;
    private int coverTime;
    private String musicPath;
    private String templates;
    private String cameraTemplates;
    private String functions;
    private String cameraFunctions;

    public Project() {
    }

    /**
     * Positional: each argument is assigned to the field of the same name, so callers must pass
     * values in exactly this order. Several neighbouring parameters share a type, for instance
     * title, url and exportUrl are all String, and isDeleted, streamWitth, streamHeight and
     * editCode are all int, so a swapped pair still compiles and is stored silently in the wrong
     * field.
     */
    public Project(long id, String title, String url, String exportUrl, int clipCount, int duration, String thumbnail, String version, String createTime, String modifyTime, int isDeleted, int streamWitth, int streamHeight, int editCode, String videoDesc, String extras, int isModified, String musicInfo, int coverTime, String musicPath, String templates, String cameraTemplates, String functions, String cameraFunctions) {
        this.id = id;
        this.title = title;
        this.url = url;
        this.exportUrl = exportUrl;
        this.clipCount = clipCount;
        this.duration = duration;
        this.thumbnail = thumbnail;
        this.version = version;
        this.createTime = createTime;
        this.modifyTime = modifyTime;
        this.isDeleted = isDeleted;
        this.streamWitth = streamWitth;
        this.streamHeight = streamHeight;
        this.editCode = editCode;
        this.videoDesc = videoDesc;
        this.extras = extras;
        this.isModified = isModified;
        this.musicInfo = musicInfo;
        this.coverTime = coverTime;
        this.musicPath = musicPath;
        this.templates = templates;
        this.cameraTemplates = cameraTemplates;
        this.functions = functions;
        this.cameraFunctions = cameraFunctions;
    }

    /**
     * Returns the primitive directly; 0 when neither constructor argument nor setter supplied a
     * value.
     */
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getExportUrl() {
        return exportUrl;
    }

    public void setExportUrl(String exportUrl) {
        this.exportUrl = exportUrl;
    }

    public int getClipCount() {
        return clipCount;
    }

    public void setClipCount(int clipCount) {
        this.clipCount = clipCount;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    public int getIsDeleted() {
        return isDeleted;
    }

    /**
     * Stores any int as given; no range check limits it to particular values.
     */
    public void setIsDeleted(int isDeleted) {
        this.isDeleted = isDeleted;
    }

    public int getStreamWitth() {
        return streamWitth;
    }

    public void setStreamWitth(int streamWitth) {
        this.streamWitth = streamWitth;
    }

    public int getStreamHeight() {
        return streamHeight;
    }

    public void setStreamHeight(int streamHeight) {
        this.streamHeight = streamHeight;
    }

    public int getEditCode() {
        return editCode;
    }

    public void setEditCode(int editCode) {
        this.editCode = editCode;
    }

    public String getVideoDesc() {
        return videoDesc;
    }

    public void setVideoDesc(String videoDesc) {
        this.videoDesc = videoDesc;
    }

    public String getExtras() {
        return extras;
    }

    public void setExtras(String extras) {
        this.extras = extras;
    }

    public int getIsModified() {
        return isModified;
    }

    public void setIsModified(int isModified) {
        this.isModified = isModified;
    }

    public String getMusicInfo() {
        return musicInfo;
    }

    public void setMusicInfo(String musicInfo) {
        this.musicInfo = musicInfo;
    }

    public int getCoverTime() {
        return coverTime;
    }

    public void setCoverTime(int coverTime) {
        this.coverTime = coverTime;
    }

    public String getMusicPath() {
        return musicPath;
    }

    public void setMusicPath(String musicPath) {
        this.musicPath = musicPath;
    }

    public String getTemplates() {
        return templates;
    }

    public void setTemplates(String templates) {
        this.templates = templates;
    }

    public String getCameraTemplates() {
        return cameraTemplates;
    }

    public void setCameraTemplates(String cameraTemplates) {
        this.cameraTemplates = cameraTemplates;
    }

    public String getFunctions() {
        return functions;
    }

    public void setFunctions(String functions) {
        this.functions = functions;
    }

    public String getCameraFunctions() {
        return cameraFunctions;
    }

    /**
     * Replaces the whole String; there is no append or merge with the previous contents.
     */
    public void setCameraFunctions(String cameraFunctions) {
        this.cameraFunctions = cameraFunctions;
    }
}
