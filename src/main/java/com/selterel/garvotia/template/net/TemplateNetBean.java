/*
 * Holds one template's metadata as a plain mutable bean with one getter and one setter per field
 * and no logic. TemplateNetListBean.from fills it from a TemplateInfoListV3Response.Data entry,
 * renaming several source fields and computing infoMark. It leaves the creator fields and
 * eventFromTemplateInfo for other code to set. It is Serializable without a declared
 * serialVersionUID, so the JVM derives one from the class structure. Adding, removing or retyping
 * a field changes that id and makes previously serialized instances fail to deserialize.
 */
package com.selterel.garvotia.template.net;

import java.io.Serializable;

public class TemplateNetBean implements Serializable {
    private String appmaxcode;           //版本限制
    private String appmincode;
    /**
     * Filled from the source's templateCountryId, not from a field of the same name.
     */
    private int aticId;
    private int audioFlag;
    private String author;               //模版作者
    private String channel;
    private int downcount;               //下载量
    /**
     * Copied from the source's downUrl with no format check.
     */
    private String downurl;
    /**
     * Kept as the string the server sends; nothing here parses it into a number.
     */
    private String duration;
    private String event;
    private int eventchildno;
    /**
     * Copied unchanged, together with event and eventchildno, with no cross-check between them.
     */
    private int eventno;
    private String extraInfo;            //扩展信息
    private String fileformat;
    private String filename;
    /**
     * An int, so it cannot hold a value above 2147483647.
     */
    private int filesize;
    /**
     * Copied unchanged along with width; nothing checks that either is positive.
     */
    private int height;
    /**
     * Copied from hotFlag, and also one of the three inputs to infoMark.
     */
    private int hotflag;
    private String icon;               //缩略图
    /**
     * Numeric id taken from the source's templateId. ttid is a separate string taken from
     * templateCode, so the two are not interchangeable.
     */
    private int id;
    /**
     * Derived once in TemplateNetListBean.from from hotFlag, recommendFlag and newFlag, then
     * stored. It is never recomputed, so later calls to setHotflag, setRecommendflag or setNewflag
     * leave it out of step with the flags.
     */
    private int infoMark;
    private String intro;
    private String lang;
    private int likecount;
    /**
     * Copied from newFlag, and also an input to infoMark.
     */
    private int newflag;
    /**
     * Copied from the source's orderNo.
     */
    private int orderno;
    private int points;
    private int previewtype;
    private String previewurl;
    /**
     * Copied unchanged as a long, with no conversion here.
     */
    private long publishtime;            //发布时间
    /**
     * Copied from recommendFlag, and also an input to infoMark.
     */
    private int recommendflag;
    private int scenecode;
    private String showImg;
    /**
     * Filled from the source's subTcid, not from a field named subtype.
     */
    private String subtype;
    private String tcid;                 //模版分类id  模版分类类型
    private String templateExtend;
    /**
     * Copied unchanged, like templateTextLength, from the source fields of the same names.
     */
    private int templateImgLength;
    private int templateTextLength;
    private String title;                //模版标题
    /**
     * Taken from the source's templateCode.
     */
    private String ttid;                 //模版id
    private int type;
    /**
     * Taken from the source's version field.
     */
    private int ver;
    private int width;
    /**
     * TemplateNetListBean.from never sets this field, the creator fields below or
     * eventFromTemplateInfo. Beans built there keep these null, with creatorGender 0, unless other
     * code calls their setters.
     */
    private String creatorId;
    private String creatorName;
    private String creatorAvatarUrl;
    private String creatorCountry;
    private String creatorLanguage;
    private String creatorAddress;
    private String creatorBirthday;
    private int creatorGender;
    private String creatorExtendInfo;
    private String eventFromTemplateInfo;
    /**
     * Each getter and setter below reads or assigns exactly one field. None of them validates,
     * copies or derives anything.
     */
    public String getAppmaxcode() {
        return appmaxcode;
    }

    public String getAppmincode() {
        return appmincode;
    }

    public int getAticId() {
        return aticId;
    }

    public int getAudioFlag() {
        return audioFlag;
    }

    public String getAuthor() {
        return author;
    }

    public String getChannel() {
        return channel;
    }

    public String getCreatorAddress() {
        return creatorAddress;
    }

    public String getCreatorAvatarUrl() {
        return creatorAvatarUrl;
    }

    public String getCreatorBirthday() {
        return creatorBirthday;
    }

    public String getCreatorCountry() {
        return creatorCountry;
    }

    public String getCreatorExtendInfo() {
        return creatorExtendInfo;
    }

    public int getCreatorGender() {
        return creatorGender;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public String getCreatorLanguage() {
        return creatorLanguage;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public int getDowncount() {
        return downcount;
    }

    public String getDownurl() {
        return downurl;
    }

    public String getDuration() {
        return duration;
    }

    public String getEvent() {
        return event;
    }

    public String getEventFromTemplateInfo() {
        return eventFromTemplateInfo;
    }

    public int getEventchildno() {
        return eventchildno;
    }

    public int getEventno() {
        return eventno;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public String getFileformat() {
        return fileformat;
    }

    public String getFilename() {
        return filename;
    }

    public int getFilesize() {
        return filesize;
    }

    public int getHeight() {
        return height;
    }

    public int getHotflag() {
        return hotflag;
    }

    public String getIcon() {
        return icon;
    }

    public int getId() {
        return id;
    }

    /**
     * Returns the stored value from from() or setInfoMark; it is not recalculated from the current
     * flags.
     */
    public int getInfoMark() {
        return infoMark;
    }

    public String getIntro() {
        return intro;
    }

    public String getLang() {
        return lang;
    }

    public int getLikecount() {
        return likecount;
    }

    public int getNewflag() {
        return newflag;
    }

    public int getOrderno() {
        return orderno;
    }

    public int getPoints() {
        return points;
    }

    public int getPreviewtype() {
        return previewtype;
    }

    public String getPreviewurl() {
        return previewurl;
    }

    public long getPublishtime() {
        return publishtime;
    }

    public int getRecommendflag() {
        return recommendflag;
    }

    public int getScenecode() {
        return scenecode;
    }

    public String getShowImg() {
        return showImg;
    }

    public String getSubtype() {
        return subtype;
    }

    public String getTcid() {
        return tcid;
    }

    public String getTemplateExtend() {
        return templateExtend;
    }

    public int getTemplateImgLength() {
        return templateImgLength;
    }

    public int getTemplateTextLength() {
        return templateTextLength;
    }

    public String getTitle() {
        return title;
    }

    public String getTtid() {
        return ttid;
    }

    public int getType() {
        return type;
    }

    public int getVer() {
        return ver;
    }

    public int getWidth() {
        return width;
    }

    public void setAppmaxcode(String appmaxcode) {
        this.appmaxcode = appmaxcode;
    }

    public void setAppmincode(String appmincode) {
        this.appmincode = appmincode;
    }

    public void setAticId(int aticId) {
        this.aticId = aticId;
    }

    public void setAudioFlag(int audioFlag) {
        this.audioFlag = audioFlag;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setCreatorAddress(String creatorAddress) {
        this.creatorAddress = creatorAddress;
    }

    public void setCreatorAvatarUrl(String creatorAvatarUrl) {
        this.creatorAvatarUrl = creatorAvatarUrl;
    }

    public void setCreatorBirthday(String creatorBirthday) {
        this.creatorBirthday = creatorBirthday;
    }

    public void setCreatorCountry(String creatorCountry) {
        this.creatorCountry = creatorCountry;
    }

    public void setCreatorExtendInfo(String creatorExtendInfo) {
        this.creatorExtendInfo = creatorExtendInfo;
    }

    public void setCreatorGender(int creatorGender) {
        this.creatorGender = creatorGender;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public void setCreatorLanguage(String creatorLanguage) {
        this.creatorLanguage = creatorLanguage;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public void setDowncount(int downcount) {
        this.downcount = downcount;
    }

    public void setDownurl(String downurl) {
        this.downurl = downurl;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setEventFromTemplateInfo(String eventFromTemplateInfo) {
        this.eventFromTemplateInfo = eventFromTemplateInfo;
    }

    public void setEventchildno(int eventchildno) {
        this.eventchildno = eventchildno;
    }

    public void setEventno(int eventno) {
        this.eventno = eventno;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setFileformat(String fileformat) {
        this.fileformat = fileformat;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public void setFilesize(int filesize) {
        this.filesize = filesize;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * Updates hotflag only; infoMark keeps whatever value it already had.
     */
    public void setHotflag(int hotflag) {
        this.hotflag = hotflag;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * Sets the numeric id only; setTtid sets the separate string id.
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * Overwrites the derived mark directly; nothing checks that it matches the three flags.
     */
    public void setInfoMark(int infoMark) {
        this.infoMark = infoMark;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setLikecount(int likecount) {
        this.likecount = likecount;
    }

    /**
     * Updates newflag only; infoMark is left unchanged.
     */
    public void setNewflag(int newflag) {
        this.newflag = newflag;
    }

    public void setOrderno(int orderno) {
        this.orderno = orderno;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public void setPreviewtype(int previewtype) {
        this.previewtype = previewtype;
    }

    public void setPreviewurl(String previewurl) {
        this.previewurl = previewurl;
    }

    public void setPublishtime(long publishtime) {
        this.publishtime = publishtime;
    }

    /**
     * Updates recommendflag only; infoMark is left unchanged.
     */
    public void setRecommendflag(int recommendflag) {
        this.recommendflag = recommendflag;
    }

    public void setScenecode(int scenecode) {
        this.scenecode = scenecode;
    }

    public void setShowImg(String showImg) {
        this.showImg = showImg;
    }

    public void setSubtype(String subtype) {
        this.subtype = subtype;
    }

    public void setTcid(String tcid) {
        this.tcid = tcid;
    }

    public void setTemplateExtend(String templateExtend) {
        this.templateExtend = templateExtend;
    }

    public void setTemplateImgLength(int templateImgLength) {
        this.templateImgLength = templateImgLength;
    }

    public void setTemplateTextLength(int templateTextLength) {
        this.templateTextLength = templateTextLength;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTtid(String ttid) {
        this.ttid = ttid;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVer(int ver) {
        this.ver = ver;
    }

    /**
     * Like setHeight, this stores any int, including 0 or a negative value, without checks.
     */
    public void setWidth(int width) {
        this.width = width;
    }
}
