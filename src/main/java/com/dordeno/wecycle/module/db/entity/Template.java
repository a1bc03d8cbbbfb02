/*
 * Holds one template record as mutable state: thirty-four private fields, a no-argument
 * constructor, an all-arguments constructor that assigns each parameter to its field in
 * declaration order, and a getter/setter pair per field. Each accessor stores or returns the value
 * unchanged, with no validation or defaulting, and nothing here keeps any two fields consistent
 * with each other. equals and hashCode are inherited from Object, so instances compare by
 * identity.
 */
package com.dordeno.wecycle.module.db.entity;

/**
 * Row of the TEMPLATE table; the columns, their order and their types follow TemplateDao.
 */
public class Template {
    /**
     * A boxed Long, so it is null after the no-argument constructor until setId supplies a value.
     */
    private Long id;
    private String title;
    /**
     * ver is an int while appminver is a String, so comparing the two needs a conversion done by
     * the caller.
     */
    private int ver;
    private int orderno;
    /**
     * tcid is an int here but a String in TemplateDownload and TemplateInner, so matching records
     * across those classes needs explicit conversion; Integer.parseInt throws
     * NumberFormatException on non-numeric text.
     */
    private int tcid;
    private String icon;
    private String intro;
    private String lang;
    private String country;
    private String previewurl;
    private int previewtype;
    /**
     * publishtime and expiretime are text with no parsing here, whereas updatetime below and
     * TemplateInner's publishtime are longs, so times from these sources are not directly
     * comparable.
     */
    private String publishtime;
    private String expiretime;
    /**
     * filesize is an int, so it tops out at 2147483647; casting a larger long into it wraps, for
     * example 3000000000L becomes -1294967296.
     */
    private int filesize;
    private String appminver;
    private String downurl;
    private String scene;
    private int scenecode;
    private String author;
    private int infoMark;
    /**
     * downFlag, delFlag and appFlag are independent ints; each setter accepts any value and none
     * of them affects needDownload or state.
     */
    private int downFlag;
    private int delFlag;
    private int appFlag;
    private long updatetime;
    private String filePath;
    private int fromType;
    private int layoutFlag;
    private String extInfo;
    private int configureCount;
    /**
     * A primitive boolean, false after the no-argument constructor.
     */
    private boolean needDownload;
    private int catagoryID;
    private int state;
    private String event;
    private int businessType;

    public Template() {
    }

    /**
     * Positional, thirty-four arguments in field order. Runs of same-typed parameters, such as
     * publishtime and expiretime (String) or infoMark, downFlag, delFlag and appFlag (int), mean a
     * misplaced argument compiles and lands in the wrong field without any error.
     */
    public Template(Long id, String title, int ver, int orderno, int tcid, String icon, String intro, String lang, String country, String previewurl, int previewtype, String publishtime, String expiretime, int filesize, String appminver, String downurl, String scene, int scenecode, String author, int infoMark, int downFlag, int delFlag, int appFlag, long updatetime, String filePath, int fromType, int layoutFlag, String extInfo, int configureCount, boolean needDownload, int catagoryID, int state, String event, int businessType) {
        this.id = id;
        this.title = title;
        this.ver = ver;
        this.orderno = orderno;
        this.tcid = tcid;
        this.icon = icon;
        this.intro = intro;
        this.lang = lang;
        this.country = country;
        this.previewurl = previewurl;
        this.previewtype = previewtype;
        this.publishtime = publishtime;
        this.expiretime = expiretime;
        this.filesize = filesize;
        this.appminver = appminver;
        this.downurl = downurl;
        this.scene = scene;
        this.scenecode = scenecode;
        this.author = author;
        this.infoMark = infoMark;
        this.downFlag = downFlag;
        this.delFlag = delFlag;
        this.appFlag = appFlag;
        this.updatetime = updatetime;
        this.filePath = filePath;
        this.fromType = fromType;
        this.layoutFlag = layoutFlag;
        this.extInfo = extInfo;
        this.configureCount = configureCount;
        this.needDownload = needDownload;
        this.catagoryID = catagoryID;
        this.state = state;
        this.event = event;
        this.businessType = businessType;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getVer() {
        return ver;
    }

    public void setVer(int ver) {
        this.ver = ver;
    }

    public int getOrderno() {
        return orderno;
    }

    public void setOrderno(int orderno) {
        this.orderno = orderno;
    }

    public int getTcid() {
        return tcid;
    }

    public void setTcid(int tcid) {
        this.tcid = tcid;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getPreviewurl() {
        return previewurl;
    }

    public void setPreviewurl(String previewurl) {
        this.previewurl = previewurl;
    }

    public int getPreviewtype() {
        return previewtype;
    }

    public void setPreviewtype(int previewtype) {
        this.previewtype = previewtype;
    }

    public String getPublishtime() {
        return publishtime;
    }

    public void setPublishtime(String publishtime) {
        this.publishtime = publishtime;
    }

    public String getExpiretime() {
        return expiretime;
    }

    public void setExpiretime(String expiretime) {
        this.expiretime = expiretime;
    }

    public int getFilesize() {
        return filesize;
    }

    public void setFilesize(int filesize) {
        this.filesize = filesize;
    }

    public String getAppminver() {
        return appminver;
    }

    public void setAppminver(String appminver) {
        this.appminver = appminver;
    }

    public String getDownurl() {
        return downurl;
    }

    public void setDownurl(String downurl) {
        this.downurl = downurl;
    }

    public String getScene() {
        return scene;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public int getScenecode() {
        return scenecode;
    }

    public void setScenecode(int scenecode) {
        this.scenecode = scenecode;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public int getInfoMark() {
        return infoMark;
    }

    public void setInfoMark(int infoMark) {
        this.infoMark = infoMark;
    }

    public int getDownFlag() {
        return downFlag;
    }

    public void setDownFlag(int downFlag) {
        this.downFlag = downFlag;
    }

    public int getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(int delFlag) {
        this.delFlag = delFlag;
    }

    public int getAppFlag() {
        return appFlag;
    }

    public void setAppFlag(int appFlag) {
        this.appFlag = appFlag;
    }

    public long getUpdatetime() {
        return updatetime;
    }

    /**
     * Stores the long as given; no check ties it to publishtime or expiretime.
     */
    public void setUpdatetime(long updatetime) {
        this.updatetime = updatetime;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getFromType() {
        return fromType;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    public int getLayoutFlag() {
        return layoutFlag;
    }

    public void setLayoutFlag(int layoutFlag) {
        this.layoutFlag = layoutFlag;
    }

    public String getExtInfo() {
        return extInfo;
    }

    public void setExtInfo(String extInfo) {
        this.extInfo = extInfo;
    }

    public int getConfigureCount() {
        return configureCount;
    }

    public void setConfigureCount(int configureCount) {
        this.configureCount = configureCount;
    }

    /**
     * Returns the boolean field directly; the accessor uses the get prefix rather than is, so it
     * is found as getNeedDownload.
     */
    public boolean getNeedDownload() {
        return needDownload;
    }

    public void setNeedDownload(boolean needDownload) {
        this.needDownload = needDownload;
    }

    public int getCatagoryID() {
        return catagoryID;
    }

    public void setCatagoryID(int catagoryID) {
        this.catagoryID = catagoryID;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public int getBusinessType() {
        return businessType;
    }

    /**
     * Accepts any int; businessType and state are independent fields, so setting one leaves the
     * other as it was.
     */
    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }
}
