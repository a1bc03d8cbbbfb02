/*
 * A serializable bag of request settings: paging (pageNum, pageSize), countryCode and lang,
 * campaign, adset and mediaSource strings, recent visits, trace entries and boolean switches, plus
 * an optional nested SpecialQueryParam. No field is required or checked, so unset primitives stay
 * 0 or false and unset references stay null. All setters except setReferrerTTid return this so a
 * request can be built in one chain, and getters hand back the stored values unchanged.
 */
package com.selterel.garvotia.template.net;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class RecommendTemplateRequestParam implements Serializable {
    /**
     * Held by reference and serialised with the object; Java serialization succeeds only if the
     * map instance supplied is itself serializable.
     */
    private Map<String, String> traceInfoMap;
    private SpecialQueryParam specialQueryParam;

    /**
     * Primitive, so it reads 0 until setMinSize is called.
     */
    private int minSize;
    private String countryCode;
    private String lang;

    private String referrerTTid;
    private int viewCount;

    /**
     * The same rule as traceInfoMap applies: the list instance must be serializable for the whole
     * request to serialise.
     */
    private List<String> latestVisits;

    /**
     * No range check is made, so zero or negative page values are stored as given.
     */
    private int pageNum;
    private int pageSize;
    private String groupCode;
    private String templateVersion;
    /**
     * Both times are plain longs with no unit enforced here.
     */
    private long appFirstOpenTime;
    private long registerTime;
    private String campaign;
    private String adset;
    private String mediaSource;
    private boolean ignoreMinCode;
    // 限制返回的数量
    private boolean limit;
    private boolean applyTopRule;
    private boolean applyPagination;
    private boolean exposeClean;
    // 是否是重新安装的用户
    private boolean reinstall;
    // 关闭此次推荐模板
    private boolean closeRecommend = false;

    public String getAdset() {
        return adset;
    }

    public long getAppFirstOpenTime() {
        return appFirstOpenTime;
    }

    public String getCampaign() {
        return campaign;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getGroupCode() {
        return groupCode;
    }

    public String getLang() {
        return lang;
    }

    /**
     * Returns the stored list itself, so edits made through the result change this request.
     */
    public List<String> getLatestVisits() {
        return latestVisits;
    }

    public String getMediaSource() {
        return mediaSource;
    }

    public int getMinSize() {
        return minSize;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }


    public String getReferrerTTid() {
        return referrerTTid;
    }

    public long getRegisterTime() {
        return registerTime;
    }

    public SpecialQueryParam getSpecialQueryParam() {
        return specialQueryParam;
    }

    public String getTemplateVersion() {
        return templateVersion;
    }

    /**
     * Likewise returns the live map rather than a snapshot.
     */
    public Map<String, String> getTraceInfoMap() {
        return traceInfoMap;
    }

    public int getViewCount() {
        return viewCount;
    }

    public boolean isApplyPagination() {
        return applyPagination;
    }

    public boolean isApplyTopRule() {
        return applyTopRule;
    }

    /**
     * False unless setCloseRecommend(true) was called; the explicit initialiser matches the
     * default.
     */
    public boolean isCloseRecommend() {
        return closeRecommend;
    }

    public boolean isExposeClean() {
        return exposeClean;
    }

    public boolean isIgnoreMinCode() {
        return ignoreMinCode;
    }

    public boolean isLimit() {
        return limit;
    }

    public boolean isReinstall() {
        return reinstall;
    }

    /**
     * Each setter here returns this for chaining, e.g. new
     * RecommendTemplateRequestParam().setPageNum(1).setPageSize(20).setLang(lang).
     */
    public RecommendTemplateRequestParam setAdset(String adset) {
        this.adset = adset;
        return this;
    }

    public RecommendTemplateRequestParam setAppFirstOpenTime(long appFirstOpenTime) {
        this.appFirstOpenTime = appFirstOpenTime;
        return this;
    }

    public RecommendTemplateRequestParam setApplyPagination(boolean applyPagination) {
        this.applyPagination = applyPagination;
        return this;
    }

    public RecommendTemplateRequestParam setApplyTopRule(boolean applyTopRule) {
        this.applyTopRule = applyTopRule;
        return this;
    }

    public RecommendTemplateRequestParam setCampaign(String campaign) {
        this.campaign = campaign;
        return this;
    }

    public RecommendTemplateRequestParam setCloseRecommend(boolean closeRecommend) {
        this.closeRecommend = closeRecommend;
        return this;
    }

    public RecommendTemplateRequestParam setCountryCode(String countryCode) {
        this.countryCode = countryCode;
        return this;
    }

    public RecommendTemplateRequestParam setExposeClean(boolean exposeClean) {
        this.exposeClean = exposeClean;
        return this;
    }

    public RecommendTemplateRequestParam setGroupCode(String groupCode) {
        this.groupCode = groupCode;
        return this;
    }

    public RecommendTemplateRequestParam setIgnoreMinCode(boolean ignoreMinCode) {
        this.ignoreMinCode = ignoreMinCode;
        return this;
    }

    public RecommendTemplateRequestParam setLang(String lang) {
        this.lang = lang;
        return this;
    }

    /**
     * Stores the caller's list without copying, so later changes to that list also show in this
     * request; null is accepted.
     */
    public RecommendTemplateRequestParam setLatestVisits(List<String> latestVisits) {
        this.latestVisits = latestVisits;
        return this;
    }

    public RecommendTemplateRequestParam setLimit(boolean limit) {
        this.limit = limit;
        return this;
    }

    public RecommendTemplateRequestParam setMediaSource(String mediaSource) {
        this.mediaSource = mediaSource;
        return this;
    }

    public RecommendTemplateRequestParam setMinSize(int minSize) {
        this.minSize = minSize;
        return this;
    }

    public RecommendTemplateRequestParam setPageNum(int pageNum) {
        this.pageNum = pageNum;
        return this;
    }

    public RecommendTemplateRequestParam setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    /**
     * Returns void, unlike the other setters, so it must be its own statement and cannot sit
     * inside a chain.
     */
    public void setReferrerTTid(String referrerTTid) {
        this.referrerTTid = referrerTTid;
    }

    public RecommendTemplateRequestParam setRegisterTime(long registerTime) {
        this.registerTime = registerTime;
        return this;
    }

    public RecommendTemplateRequestParam setReinstall(boolean reinstall) {
        this.reinstall = reinstall;
        return this;
    }

    /**
     * Null is accepted and clears any earlier SpecialQueryParam.
     */
    public RecommendTemplateRequestParam setSpecialQueryParam(SpecialQueryParam specialQueryParam) {
        this.specialQueryParam = specialQueryParam;
        return this;
    }

    public RecommendTemplateRequestParam setTemplateVersion(String templateVersion) {
        this.templateVersion = templateVersion;
        return this;
    }


    /**
     * Stores the caller's map itself; no copy is made and null is accepted.
     */
    public RecommendTemplateRequestParam setTraceInfoMap(Map<String, String> traceInfoMap) {
        this.traceInfoMap = traceInfoMap;
        return this;
    }


    public RecommendTemplateRequestParam setViewCount(int viewCount) {
        this.viewCount = viewCount;
        return this;
    }

    /**
     * Static nested class, so it keeps no link to an outer request and serialises on its own; its
     * primitive fields start at false or 0.
     */
    public static class SpecialQueryParam implements Serializable {
        private boolean enableTemplateUVSort;
        private int tagsTopNum;
        private int topNum;
        private int classTopNum;
        // 限制返回的数量
        private boolean limit;
        /**
         * These flags are separate from the outer request's limit and applyPagination fields, so
         * setting one pair leaves the other untouched.
         */
        private boolean applyPagination;
        //模板id
        private String templateCode;
    }
}
