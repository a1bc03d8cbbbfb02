/*
 * Holds one template as cached from the network, flattened into a single mutable bean of 62
 * fields. The all-arguments constructor fills every field at once; the setters replace one field
 * at a time, and the getters hand back the stored value unchanged. No method checks, converts or
 * cross-links fields, so related pairs such as ttid and ttidLong, or title and titleFromTemplate,
 * agree only if the caller sets both. Unset fields stay at Java defaults: null for ttidLong and
 * every String, 0 for int and long, and false for the boolean.
 */
package com.dordeno.wecycle.module.db.entity;

/**
 * Row of the TEMPLATE_NET_CACHE table; each field is one column, in the order of TemplateNetCacheDao.Properties.
 */
public class TemplateNetCache {
    /**
     * The only boxed field, so it is the only one besides the Strings that can be null; every
     * other number is a primitive and reads 0 when unset.
     */
    private Long ttidLong;
    /**
     * A separate String id that is never derived from ttidLong or parsed into it.
     */
    private String ttid;
    private String title;
    /**
     * Kept apart from title; neither setter copies into the other, so a reader that wants a
     * fallback must choose between the two itself.
     */
    private String titleFromTemplate;
    private String intro;
    private String biz;
    /**
     * Primitive int, distinct from ttidLong; a stored 0 cannot be told apart from a value that was
     * never set.
     */
    private int id;
    /**
     * Both version codes are Strings, so any numeric comparison needs parsing first; compared as
     * text, "10" sorts before "9".
     */
    private String appmaxcode;
    private String appmincode;
    private int aticId;
    private int audioFlag;
    private String author;
    private String channel;
    /**
     * An int counter, capped at 2147483647; the setter stores whatever it is given, negative
     * values included.
     */
    private int downcount;
    private String downurl;
    /**
     * Stored as text rather than a number, so arithmetic on it requires parsing by the caller.
     */
    private String duration;
    private String event;
    /**
     * Independent of event; setting one leaves the other as it was.
     */
    private String eventFromTemplateInfo;
    private int eventchildno;
    private int eventno;
    private String extendFromTemplateInfoCountry;
    private String extraInfo;
    private String fileformat;
    private String filename;
    /**
     * An int, so it cannot hold values above 2147483647, unlike publishtime, which is a long.
     */
    private int filesize;
    /**
     * Width and height are set separately and both default to 0, so a ratio computed as width /
     * height with ints throws ArithmeticException while height is still 0.
     */
    private int width;
    private int height;
    private int hotflag;
    private String icon;
    private int infoMark;
    private String lang;
    private int likecount;
    private int newflag;
    private int orderno;
    private int points;
    private int previewtype;
    private String previewurl;
    /**
     * The only long field in the class, giving it a wider range than the int counters around it;
     * it reads 0 until set.
     */
    private long publishtime;
    private int recommendflag;
    private int scenecode;
    private String showImg;
    private String subtype;
    private String tcid;
    private String templateCode;
    private String templateRule;
    private String templateExtend;
    private int templateImgLength;
    private int templateTextLength;
    private String traceId;
    private int type;
    private int ver;
    /**
     * Creator details are flattened into nine fields instead of a nested object. Only
     * creatorGender is an int; the other eight are Strings.
     */
    private String creatorAddress;
    private String creatorAvatarUrl;
    private String creatorBirthday;
    private String creatorCountry;
    private String creatorExtendInfo;
    private int creatorGender;
    private String creatorId;
    private String creatorLanguage;
    private String creatorName;
    /**
     * The only boolean field, false after the no-argument constructor.
     */
    private boolean currentCacheData;
    /**
     * A single int replaced whole by setFlag; no method here reads or combines its bits.
     */
    private int flag;

    /**
     * Leaves every field at its Java default, so a row built this way and saved before its setters
     * run carries nulls and zeros.
     */
    public TemplateNetCache() {
    }

    /**
     * Takes one argument per field, 62 in all, in the exact order the fields are declared. Many
     * neighbouring parameters share a type (runs of int and of String), so a shifted or swapped
     * argument compiles and stores a value in the wrong field without any error.
     */
    public TemplateNetCache(Long ttidLong, String ttid, String title, String titleFromTemplate, String intro, String biz, int id, String appmaxcode, String appmincode, int aticId, int audioFlag, String author, String channel, int downcount, String downurl, String duration, String event, String eventFromTemplateInfo, int eventchildno, int eventno, String extendFromTemplateInfoCountry, String extraInfo, String fileformat, String filename, int filesize, int width, int height, int hotflag, String icon, int infoMark, String lang, int likecount, int newflag, int orderno, int points, int previewtype, String previewurl, long publishtime, int recommendflag, int scenecode, String showImg, String subtype, String tcid, String templateCode, String templateRule, String templateExtend, int templateImgLength, int templateTextLength, String traceId, int type, int ver, String creatorAddress, String creatorAvatarUrl, String creatorBirthday, String creatorCountry, String creatorExtendInfo, int creatorGender, String creatorId, String creatorLanguage, String creatorName, boolean currentCacheData, int flag) {
        this.ttidLong = ttidLong;
        this.ttid = ttid;
        this.title = title;
        this.titleFromTemplate = titleFromTemplate;
        this.intro = intro;
        this.biz = biz;
        this.id = id;
        this.appmaxcode = appmaxcode;
        this.appmincode = appmincode;
        this.aticId = aticId;
        this.audioFlag = audioFlag;
        this.author = author;
        this.channel = channel;
        this.downcount = downcount;
        this.downurl = downurl;
        this.duration = duration;
        this.event = event;
        this.eventFromTemplateInfo = eventFromTemplateInfo;
        this.eventchildno = eventchildno;
        this.eventno = eventno;
        this.extendFromTemplateInfoCountry = extendFromTemplateInfoCountry;
        this.extraInfo = extraInfo;
        this.fileformat = fileformat;
        this.filename = filename;
        this.filesize = filesize;
        this.width = width;
        this.height = height;
        this.hotflag = hotflag;
        this.icon = icon;
        this.infoMark = infoMark;
        this.lang = lang;
        this.likecount = likecount;
        this.newflag = newflag;
        this.orderno = orderno;
        this.points = points;
        this.previewtype = previewtype;
        this.previewurl = previewurl;
        this.publishtime = publishtime;
        this.recommendflag = recommendflag;
        this.scenecode = scenecode;
        this.showImg = showImg;
        this.subtype = subtype;
        this.tcid = tcid;
        this.templateCode = templateCode;
        this.templateRule = templateRule;
        this.templateExtend = templateExtend;
        this.templateImgLength = templateImgLength;
        this.templateTextLength = templateTextLength;
        this.traceId = traceId;
        this.type = type;
        this.ver = ver;
        this.creatorAddress = creatorAddress;
        this.creatorAvatarUrl = creatorAvatarUrl;
        this.creatorBirthday = creatorBirthday;
        this.creatorCountry = creatorCountry;
        this.creatorExtendInfo = creatorExtendInfo;
        this.creatorGender = creatorGender;
        this.creatorId = creatorId;
        this.creatorLanguage = creatorLanguage;
        this.creatorName = creatorName;
        this.currentCacheData = currentCacheData;
        this.flag = flag;
    }

    /**
     * May return null; assigning the result to a primitive long auto-unboxes it and throws
     * NullPointerException when it is null.
     */
    public Long getTtidLong() {
        return ttidLong;
    }

    public void setTtidLong(Long ttidLong) {
        this.ttidLong = ttidLong;
    }

    public String getTtid() {
        return ttid;
    }

    /**
     * Stores the String as given, empty or null included, and leaves ttidLong unchanged.
     */
    public void setTtid(String ttid) {
        this.ttid = ttid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleFromTemplate() {
        return titleFromTemplate;
    }

    public void setTitleFromTemplate(String titleFromTemplate) {
        this.titleFromTemplate = titleFromTemplate;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getBiz() {
        return biz;
    }

    public void setBiz(String biz) {
        this.biz = biz;
    }

    /**
     * Returns 0 both for a stored zero and for an id that was never set.
     */
    public int getId() {
        return id;
    }

    /**
     * A caller holding a null Integer hits a NullPointerException from auto-unboxing before this
     * setter runs, because the parameter is a primitive int.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getAppmaxcode() {
        return appmaxcode;
    }

    public void setAppmaxcode(String appmaxcode) {
        this.appmaxcode = appmaxcode;
    }

    public String getAppmincode() {
        return appmincode;
    }

    public void setAppmincode(String appmincode) {
        this.appmincode = appmincode;
    }

    public int getAticId() {
        return aticId;
    }

    public void setAticId(int aticId) {
        this.aticId = aticId;
    }

    public int getAudioFlag() {
        return audioFlag;
    }

    public void setAudioFlag(int audioFlag) {
        this.audioFlag = audioFlag;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public int getDowncount() {
        return downcount;
    }

    public void setDowncount(int downcount) {
        this.downcount = downcount;
    }

    /**
     * Returns the stored reference as is; no check is made that it is non-null or well formed.
     */
    public String getDownurl() {
        return downurl;
    }

    public void setDownurl(String downurl) {
        this.downurl = downurl;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getEventFromTemplateInfo() {
        return eventFromTemplateInfo;
    }

    public void setEventFromTemplateInfo(String eventFromTemplateInfo) {
        this.eventFromTemplateInfo = eventFromTemplateInfo;
    }

    public int getEventchildno() {
        return eventchildno;
    }

    public void setEventchildno(int eventchildno) {
        this.eventchildno = eventchildno;
    }

    public int getEventno() {
        return eventno;
    }

    public void setEventno(int eventno) {
        this.eventno = eventno;
    }

    public String getExtendFromTemplateInfoCountry() {
        return extendFromTemplateInfoCountry;
    }

    public void setExtendFromTemplateInfoCountry(String extendFromTemplateInfoCountry) {
        this.extendFromTemplateInfoCountry = extendFromTemplateInfoCountry;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public String getFileformat() {
        return fileformat;
    }

    public void setFileformat(String fileformat) {
        this.fileformat = fileformat;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public int getFilesize() {
        return filesize;
    }

    /**
     * Accepts any int, so sizes over 2147483647 must be clamped or rejected by the caller before
     * they arrive here.
     */
    public void setFilesize(int filesize) {
        this.filesize = filesize;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getHotflag() {
        return hotflag;
    }

    public void setHotflag(int hotflag) {
        this.hotflag = hotflag;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getInfoMark() {
        return infoMark;
    }

    public void setInfoMark(int infoMark) {
        this.infoMark = infoMark;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public int getLikecount() {
        return likecount;
    }

    public void setLikecount(int likecount) {
        this.likecount = likecount;
    }

    public int getNewflag() {
        return newflag;
    }

    public void setNewflag(int newflag) {
        this.newflag = newflag;
    }

    public int getOrderno() {
        return orderno;
    }

    public void setOrderno(int orderno) {
        this.orderno = orderno;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public int getPreviewtype() {
        return previewtype;
    }

    public void setPreviewtype(int previewtype) {
        this.previewtype = previewtype;
    }

    public String getPreviewurl() {
        return previewurl;
    }

    public void setPreviewurl(String previewurl) {
        this.previewurl = previewurl;
    }

    public long getPublishtime() {
        return publishtime;
    }

    /**
     * Stores the long as given; an int passed in widens without loss.
     */
    public void setPublishtime(long publishtime) {
        this.publishtime = publishtime;
    }

    public int getRecommendflag() {
        return recommendflag;
    }

    public void setRecommendflag(int recommendflag) {
        this.recommendflag = recommendflag;
    }

    public int getScenecode() {
        return scenecode;
    }

    public void setScenecode(int scenecode) {
        this.scenecode = scenecode;
    }

    public String getShowImg() {
        return showImg;
    }

    public void setShowImg(String showImg) {
        this.showImg = showImg;
    }

    public String getSubtype() {
        return subtype;
    }

    public void setSubtype(String subtype) {
        this.subtype = subtype;
    }

    public String getTcid() {
        return tcid;
    }

    public void setTcid(String tcid) {
        this.tcid = tcid;
    }

    public String getTemplateCode() {
        return templateCode;
    }

    public void setTemplateCode(String templateCode) {
        this.templateCode = templateCode;
    }

    public String getTemplateRule() {
        return templateRule;
    }

    public void setTemplateRule(String templateRule) {
        this.templateRule = templateRule;
    }

    public String getTemplateExtend() {
        return templateExtend;
    }

    public void setTemplateExtend(String templateExtend) {
        this.templateExtend = templateExtend;
    }

    public int getTemplateImgLength() {
        return templateImgLength;
    }

    public void setTemplateImgLength(int templateImgLength) {
        this.templateImgLength = templateImgLength;
    }

    public int getTemplateTextLength() {
        return templateTextLength;
    }

    public void setTemplateTextLength(int templateTextLength) {
        this.templateTextLength = templateTextLength;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    /**
     * Returns the raw int; what each value means is not defined here.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getVer() {
        return ver;
    }

    public void setVer(int ver) {
        this.ver = ver;
    }

    public String getCreatorAddress() {
        return creatorAddress;
    }

    public void setCreatorAddress(String creatorAddress) {
        this.creatorAddress = creatorAddress;
    }

    public String getCreatorAvatarUrl() {
        return creatorAvatarUrl;
    }

    public void setCreatorAvatarUrl(String creatorAvatarUrl) {
        this.creatorAvatarUrl = creatorAvatarUrl;
    }

    public String getCreatorBirthday() {
        return creatorBirthday;
    }

    public void setCreatorBirthday(String creatorBirthday) {
        this.creatorBirthday = creatorBirthday;
    }

    public String getCreatorCountry() {
        return creatorCountry;
    }

    public void setCreatorCountry(String creatorCountry) {
        this.creatorCountry = creatorCountry;
    }

    public String getCreatorExtendInfo() {
        return creatorExtendInfo;
    }

    public void setCreatorExtendInfo(String creatorExtendInfo) {
        this.creatorExtendInfo = creatorExtendInfo;
    }

    public int getCreatorGender() {
        return creatorGender;
    }

    public void setCreatorGender(int creatorGender) {
        this.creatorGender = creatorGender;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public String getCreatorLanguage() {
        return creatorLanguage;
    }

    public void setCreatorLanguage(String creatorLanguage) {
        this.creatorLanguage = creatorLanguage;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    /**
     * Uses the get prefix rather than is for this boolean, so code that looks only for
     * isCurrentCacheData will not find an accessor.
     */
    public boolean getCurrentCacheData() {
        return currentCacheData;
    }

    /**
     * Only flips this one boolean; no other row or field is updated to match.
     */
    public void setCurrentCacheData(boolean currentCacheData) {
        this.currentCacheData = currentCacheData;
    }

    public int getFlag() {
        return flag;
    }

    /**
     * Replaces the whole value rather than OR-ing into the existing one, so setting 2 after 1
     * leaves 2, not 3.
     */
    public void setFlag(int flag) {
        this.flag = flag;
    }
}
