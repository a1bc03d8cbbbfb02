/*
 * Groups the templates of one package into a Serializable list of nested beans. The outer class
 * owns only that list; each TemplatelistBean is a flat set of fields with plain getters and
 * setters and no logic of its own. Values move in and out field by field, and nothing here checks,
 * fills defaults or links one field to another. Several names differ from TemplateNetCache
 * (showImage against showImg, newFlag against newflag, size as a String against filesize as an
 * int), so copying between the two classes has to match fields by hand.
 */
package com.dordeno.wecycle.module.db.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One template package as the template feed hands it on: the templates of a group, each converted
 * from a server item by TemplateProxy (package contents, recommendations, creator lists).
 */
public class TemplatePackage implements Serializable {

    /**
     * Null until setTemplatelist is called, so a reader should allow for a null list as well as an
     * empty one.
     */
    private List<TemplatelistBean> templatelist;

    /**
     * Returns the stored list itself rather than a copy, so any change the caller makes to it
     * shows up in this package.
     */
    public List<TemplatelistBean> getTemplatelist() {
        return templatelist;
    }

    /**
     * Keeps the caller's list without copying it. For serialization to succeed, the List
     * implementation passed in must itself be Serializable, along with its elements.
     */
    public void setTemplatelist(List<TemplatelistBean> templatelist) {
        this.templatelist = templatelist;
    }

    /** One template of the package, with the server item's values under the feed's names. */
    public static class TemplatelistBean implements Serializable {
        /**
         * Primitive int position, 0 when unset; nothing in this class sorts the list by it.
         */
        private int orderno;
        private String appmincode;
        private String appmaxcode;
        /**
         * The FromTemplate pair is stored beside appmincode and appmaxcode as four independent
         * Strings; no setter fills one pair from the other.
         */
        private String appmincodeFromTemplate;
        private String appmaxcodeFromTemplate;
        private String icon;
        /**
         * A separate String from tcid further down; setting one leaves the other unchanged.
         */
        private String subTcid;
        /**
         * Named showImage here but showImg in TemplateNetCache, so accessor-name matching between
         * the two classes misses this field.
         */
        private String showImage;
        private String title;
        private int templateImgLength;
        private String templateExtend;
        /**
         * Stored as a String with no check that it parses as a URL.
         */
        private String templateurl;
        private int points;
        /**
         * Text, as in TemplateNetCache, so any duration arithmetic needs parsing by the caller.
         */
        private String duration;
        private int audioFlag;
        private String intro;
        private int templateTextLength;
        private int previewtype;
        private String lang;
        private String event;
        /**
         * Height and width are separate ints that default to 0; a caller dividing one by the other
         * with ints must guard against 0.
         */
        private int height;
        private int ver;
        private String previewurl;
        private int scenecode;
        private String author;
        /**
         * The only id here is this String; unlike TemplateNetCache, the bean has no numeric
         * ttidLong alongside it.
         */
        private String ttid;
        private int likecount;
        /**
         * Held as a String, while TemplateNetCache keeps filesize as an int, so moving the value
         * across needs a parse that can fail on non-numeric text.
         */
        private String size;
        /**
         * The only long field in the bean, matching TemplateNetCache.publishtime in type.
         */
        private long publishtime;
        private int width;
        private String tcid;
        private String eventFromTemplateInfo;
        private String templateCode;
        private String templateRule;
        private String titleFromTemplate;
        /**
         * The three flags use camel case (newFlag, hotFlag, recommendFlag), whereas
         * TemplateNetCache uses newflag, hotflag and recommendflag, so the getter names differ by
         * case.
         */
        private int newFlag;
        private int hotFlag;
        private int recommendFlag;
        private String extendFromTemplateInfoCountry;
        /**
         * The nine creator fields mirror TemplateNetCache by name; only creatorGender is an int.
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
        private String traceId;
        /**
         * A plain int, 0 until set and replaced whole by setFlag.
         */
        private int flag;

        public int getOrderno() {
            return orderno;
        }

        public void setOrderno(int orderno) {
            this.orderno = orderno;
        }

        public String getAppmincode() {
            return appmincode;
        }

        public void setAppmincode(String appmincode) {
            this.appmincode = appmincode;
        }

        public String getAppmaxcode() {
            return appmaxcode;
        }

        public void setAppmaxcode(String appmaxcode) {
            this.appmaxcode = appmaxcode;
        }

        public String getAppmincodeFromTemplate() {
            return appmincodeFromTemplate;
        }

        public void setAppmincodeFromTemplate(String appmincodeFromTemplate) {
            this.appmincodeFromTemplate = appmincodeFromTemplate;
        }

        public String getAppmaxcodeFromTemplate() {
            return appmaxcodeFromTemplate;
        }

        public void setAppmaxcodeFromTemplate(String appmaxcodeFromTemplate) {
            this.appmaxcodeFromTemplate = appmaxcodeFromTemplate;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getSubTcid() {
            return subTcid;
        }

        public void setSubTcid(String subTcid) {
            this.subTcid = subTcid;
        }

        public String getShowImage() {
            return showImage;
        }

        public void setShowImage(String showImage) {
            this.showImage = showImage;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getTemplateImgLength() {
            return templateImgLength;
        }

        public void setTemplateImgLength(int templateImgLength) {
            this.templateImgLength = templateImgLength;
        }

        public String getTemplateExtend() {
            return templateExtend;
        }

        public void setTemplateExtend(String templateExtend) {
            this.templateExtend = templateExtend;
        }

        public String getTemplateurl() {
            return templateurl;
        }

        public void setTemplateurl(String templateurl) {
            this.templateurl = templateurl;
        }

        public int getPoints() {
            return points;
        }

        public void setPoints(int points) {
            this.points = points;
        }

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public int getAudioFlag() {
            return audioFlag;
        }

        public void setAudioFlag(int audioFlag) {
            this.audioFlag = audioFlag;
        }

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public int getTemplateTextLength() {
            return templateTextLength;
        }

        public void setTemplateTextLength(int templateTextLength) {
            this.templateTextLength = templateTextLength;
        }

        public int getPreviewtype() {
            return previewtype;
        }

        public void setPreviewtype(int previewtype) {
            this.previewtype = previewtype;
        }

        public String getLang() {
            return lang;
        }

        public void setLang(String lang) {
            this.lang = lang;
        }

        public String getEvent() {
            return event;
        }

        public void setEvent(String event) {
            this.event = event;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public int getVer() {
            return ver;
        }

        public void setVer(int ver) {
            this.ver = ver;
        }

        public String getPreviewurl() {
            return previewurl;
        }

        public void setPreviewurl(String previewurl) {
            this.previewurl = previewurl;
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

        public String getTtid() {
            return ttid;
        }

        public void setTtid(String ttid) {
            this.ttid = ttid;
        }

        public int getLikecount() {
            return likecount;
        }

        public void setLikecount(int likecount) {
            this.likecount = likecount;
        }

        /**
         * Returns the text as stored; a null or empty size is passed through unchanged.
         */
        public String getSize() {
            return size;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public long getPublishtime() {
            return publishtime;
        }

        public void setPublishtime(long publishtime) {
            this.publishtime = publishtime;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public String getTcid() {
            return tcid;
        }

        public void setTcid(String tcid) {
            this.tcid = tcid;
        }

        public String getEventFromTemplateInfo() {
            return eventFromTemplateInfo;
        }

        public void setEventFromTemplateInfo(String eventFromTemplateInfo) {
            this.eventFromTemplateInfo = eventFromTemplateInfo;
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

        public String getTitleFromTemplate() {
            return titleFromTemplate;
        }

        public void setTitleFromTemplate(String titleFromTemplate) {
            this.titleFromTemplate = titleFromTemplate;
        }

        /**
         * Returns 0 both when the flag was never set and when 0 was stored.
         */
        public int getNewFlag() {
            return newFlag;
        }

        public void setNewFlag(int newFlag) {
            this.newFlag = newFlag;
        }

        public int getHotFlag() {
            return hotFlag;
        }

        public void setHotFlag(int hotFlag) {
            this.hotFlag = hotFlag;
        }

        public int getRecommendFlag() {
            return recommendFlag;
        }

        public void setRecommendFlag(int recommendFlag) {
            this.recommendFlag = recommendFlag;
        }

        public String getExtendFromTemplateInfoCountry() {
            return extendFromTemplateInfoCountry;
        }

        public void setExtendFromTemplateInfoCountry(String extendFromTemplateInfoCountry) {
            this.extendFromTemplateInfoCountry = extendFromTemplateInfoCountry;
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

        /**
         * A String id, so leading zeros or non-digit characters survive unchanged.
         */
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

        public String getTraceId() {
            return traceId;
        }

        public void setTraceId(String traceId) {
            this.traceId = traceId;
        }

        public int getFlag() {
            return flag;
        }

        /**
         * Overwrites the previous value completely; no bits from the old value are kept.
         */
        public void setFlag(int flag) {
            this.flag = flag;
        }
    }
}
