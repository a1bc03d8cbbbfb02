/*
 * Holds one ad's display data and fills it from one of two sources. fillFromAdItem reads a
 * catalogue item: it maps the numeric type to a content-type constant, copies tracker URLs from
 * the item's extend block, and parses eventContent as JSON to get a title, a URL and timing
 * overrides. bindBidResponse reads the first bid of an exchange response. The timing getters
 * prefer the per-ad value and fall back to the AdDisplayConfig from setTiming when that value is
 * zero. hasPlayableMedia allows playback only for a known content type with a non-empty media URL.
 */
package ads.model

import com.dordeno.jallarix.ads.xyads.ads.api.AdItem
import com.dordeno.jallarix.ads.xyads.ads.api.AdStyle
import com.dordeno.jallarix.ads.xyads.ads.api.XYAdxBidResp

import org.json.JSONObject

/**
 * 广告类
 */

class AdInfo {

    private var adUnitId = "" //广告位ID

    private var contentType: String? = null //广告类型如图片
    private var mediaUrl: String? = null //广告资源地址

    private var title: String = "" //广告标题

    private var desc: String = "" //广告描述

    private var currency: String = "USD" //广告货币

    private var enabled: Boolean = true //是否开启广告


    //展示追踪
    private var showTrackerUrl: String? = null

    //点击追踪
    private var clickTrackerUrl: String? = null

    //播放结束追踪
    private var playEndTrackerUrl: String? = null    //播放结束追踪

    private var eventCode: Int? = null //事件代码

    private var eventContent: String? = null //事件内容

    //广告位配置
    private var timing: AdDisplayConfig? = null

    private var materialId: String = ""  //素材ID

    private var requestId: String? = null //请求ID

    private var eventTrack: String? = null //事件追踪

    private var price: Double = 0.0


    /**
     * Zero means not set, so getShowCloseBtnTime falls back to the timing config; the same holds
     * for autoSkipTime and rewardTime below.
     */
    private var showCloseBtnTime: Int = 0

    private var autoSkipTime: Int = 0 //自动跳过秒数


    private var rewardTime: Int = 0  //获取奖励的秒数


    /**
     * Unlike the other timing fields, this one has no fallback to timing and is returned as
     * stored.
     */
    private var autoRefreshTime: Int = 0

    private var tags: Array<String>? = null //标签

    private var adStyle: AdStyle? = null

    /**
     * Set to true by fillFromAdItem only when the item carries an adStyle; that path never resets
     * it to false.
     */
    private var styleApplied: Boolean = false

    companion object {
        const val TYPE_IMAGE = "image"
        const val TYPE_H5 = "h5"
        const val TYPE_VIDEO = "video"
        const val TYPE_ADM_H5 = "adm_h5"
        const val TYPE_ADM_VAST = "adm_vast"

        const val EVENT_CODE_949 = 949
        const val EVENT_CODE_950 = 950
        const val EVENT_CODE_951 = 951
    }
    /**
     * Filled only from the eventContent JSON in fillFromAdItem or by the setters; otherwise they
     * stay empty strings.
     */
    private var jsonTitle = ""
    private var jsonUrl = ""

    private var adTraceId = ""


    fun getEventCode(): Int? {
        return eventCode
    }

    fun getEventContent(): String? {
        return eventContent
    }

    /**
     * 是否套装
     */
    fun isStyleApplied(): Boolean {
        return styleApplied
    }

    /**
     * 判断数据是否可以播放
     */
    fun hasPlayableMedia(): Boolean {

        // contentType must equal one of these five constants exactly; null or the "unknow" value
        // from fillFromAdItem returns false even when a URL exists.
        for (type in arrayOf(
            TYPE_IMAGE,
            TYPE_H5,
            TYPE_VIDEO,
            TYPE_ADM_H5,
            TYPE_ADM_VAST
        )) {
            if (type == contentType) {
                // A known type still fails on a missing URL, e.g. contentType "video" with
                // mediaUrl "" gives false.
                return !mediaUrl.isNullOrEmpty()
            }
        }
        return false
    }

    fun isEnabled(): Boolean {
        return enabled
    }

    fun setAdStyle(adStyle: AdStyle?) {
        this.adStyle = adStyle
    }

    fun setAdTraceId(adTraceId: String) {
        this.adTraceId = adTraceId
    }

    fun setAdUnitId(adUnitId: String) {
        this.adUnitId = adUnitId
    }


    fun setAutoRefreshTime(autoRefreshTime: Int) {
        this.autoRefreshTime = autoRefreshTime
    }

    fun setAutoSkipTime(autoSkipTime: Int) {
        this.autoSkipTime = autoSkipTime
    }

    fun setJsonTitle(value: String) {
        this.jsonTitle = value
    }

    fun setJsonUrl(value: String) {
        this.jsonUrl = value
    }

    fun setClickTrackerUrl(clickTrackerUrl: String?) {
        this.clickTrackerUrl = clickTrackerUrl
    }

    fun setContentType(contentType: String?) {
        this.contentType = contentType
    }

    fun setMediaUrl(mediaUrl: String?) {
        this.mediaUrl = mediaUrl
    }

    fun setCurrency(currency: String) {
        this.currency = currency
    }

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }


    fun setDesc(desc: String) {
        this.desc = desc
    }

    fun setTiming(timing: AdDisplayConfig?) {
        this.timing = timing
    }

    fun setEventTrack(eventTrack: String?) {
        this.eventTrack = eventTrack

    }

    fun setRewardTime(rewardTime: Int) {
        this.rewardTime = rewardTime
    }

    fun setMaterialId(materialId: String) {
        this.materialId = materialId
    }

    fun setTags(tags: Array<String>?) {
        this.tags = tags
    }

    fun setPlayEndTrackerUrl(playEndTrackerUrl: String?) {
        this.playEndTrackerUrl = playEndTrackerUrl
    }


    fun setPrice(price: Double) {
        this.price = price
    }

    fun setRequestId(requestId: String?) {
        this.requestId = requestId
    }

    /**
     * Only these fields are cleared. Title, trackers, price and the per-ad timing overrides
     * survive, but the timing getters lose their config fallback because timing becomes null.
     */
    fun reset() {
        this.contentType = null
        this.mediaUrl = null
        this.timing = null
        this.eventCode = null
        this.eventContent = null

    }


    fun setShowCloseBtnTime(showCloseBtnTime: Int) {
        this.showCloseBtnTime = showCloseBtnTime
    }

    fun setShowTrackerUrl(showTrackerUrl: String?) {
        this.showTrackerUrl = showTrackerUrl
    }


    /**
     * 使用adx响应数据
     */
    fun bindBidResponse(xyAdxBidResp: XYAdxBidResp, contentType: String) {

        // Only the first bid is used. A null data list throws NullPointerException and an empty
        // one throws IndexOutOfBoundsException.
        val data = xyAdxBidResp.data!![0]

        this.contentType = contentType
        // The bid's adm value is stored unchanged as the media URL, and the caller's contentType
        // decides how it is treated.
        this.mediaUrl = data.adm
        this.price = data.price
        this.currency = xyAdxBidResp.cur
        this.requestId = xyAdxBidResp.requestId
        this.eventTrack = xyAdxBidResp.eventTrack
        // Only the show tracker is taken from the bid, via its burl; the click and play-end
        // trackers keep their earlier values.
        this.showTrackerUrl = xyAdxBidResp.data!![0].burl

    }

    fun setTitle(title: String) {
        this.title = title
    }

    fun getAdStyle(): AdStyle? {
        return adStyle
    }


    /**
     * 设置广告元事件 [AdItem]
     */
    fun setEventCode(eventCode: Int?) {
        this.eventCode = eventCode
    }

    fun getAdTraceId(): String {
        return adTraceId
    }

    /**
     * 设置广告元事件描述 [AdItem]
     */
    fun setEventContent(eventContent: String?) {
        this.eventContent = eventContent
    }

    fun getAdUnitId(): String {
        return adUnitId
    }

    fun setStyleApplied(styleApplied: Boolean) {
        this.styleApplied = styleApplied
    }

    fun getAutoRefreshTime(): Int {
        return autoRefreshTime
    }

    /**
     * 获取广告自动跳过秒数
     * 获取方式：自定义秒数，然后广告配置秒数
     */
    fun getAutoSkipTime(): Int {
        // Example: autoSkipTime 3 returns 3; autoSkipTime 0 with timing.autoSkipTime 5 returns 5;
        // a per-ad 0 can never override a non-zero config value.
        return if (autoSkipTime != 0) {
            autoSkipTime
        } else if (timing?.autoSkipTime != null) {
            timing!!.autoSkipTime!!
        } else {
            0
        }
    }

    /**
     * eventContent json 数据中的标题
     */
    fun getJsonTitle(): String {
        return jsonTitle
    }

    /**
     * eventContent json 数据中的Url
     */
    fun getJsonUrl(): String {
        return jsonUrl
    }

    fun getClickTrackerUrl(): String? {
        return clickTrackerUrl
    }

    fun getContentType(): String? {
        return contentType
    }

    fun getMediaUrl(): String? {
        return mediaUrl
    }

    fun getCurrency(): String {
        return currency
    }

    fun getDesc(): String {
        return desc
    }

    fun getTiming(): AdDisplayConfig? {
        return timing
    }

    fun getEventTrack(): String? {
        return eventTrack
    }


    /**
     * 获取奖励秒数
     */
    fun getRewardTime(): Int {
        // Same rule as getAutoSkipTime: a non-zero per-ad value wins, then timing.rewardTime, then
        // 0.
        return if (rewardTime != 0) {
            rewardTime
        } else if (timing?.rewardTime != null) {
            timing!!.rewardTime!!
        } else {
            0
        }
    }

    fun getMaterialId(): String {
        return materialId
    }

    fun getTags(): Array<String>? {
        return tags
    }

    fun getPlayEndTrackerUrl(): String? {
        return playEndTrackerUrl
    }

    fun getPrice(): Double {
        return price
    }

    fun getRequestId(): String? {
        return requestId
    }


    fun getShowCloseBtnTime(): Int {
        // Same rule: a non-zero per-ad value wins, then timing.showCloseBtnTime, then 0.
        return if (showCloseBtnTime != 0) {
            showCloseBtnTime
        } else if (timing?.showCloseBtnTime != null) {
            timing!!.showCloseBtnTime!!
        } else {
            0
        }
    }

    fun getShowTrackerUrl(): String? {
        return showTrackerUrl
    }

    fun getTitle(): String {
        return title
    }

    /**
     * 从AdItem 映射数据
     */
    fun fillFromAdItem(adUnitId: String, adInfoResp: AdItem) {
        this.adUnitId = adUnitId
        this.eventCode = adInfoResp.eventCode
        this.eventContent = adInfoResp.eventContent

        //资源类型 （图片 视频 h5）
        this.contentType = when (adInfoResp.type) {
            // Only codes 1, 2 and 22 map to a known type. Any other code yields "unknow", which
            // hasPlayableMedia rejects.
            1 -> TYPE_IMAGE
            2 -> TYPE_VIDEO
            22 -> TYPE_H5
            else -> {
                "unknow"
            }
        }
        this.title = adInfoResp.title
        this.desc = adInfoResp.desc
        val extend = adInfoResp.extend
        // Without extend, the media and tracker fields are not cleared and keep any earlier
        // values.
        if (extend != null) {
            this.mediaUrl = extend.mediaContentUrl
            this.clickTrackerUrl = extend.clickTrackerUrl
            this.showTrackerUrl = extend.showTrackerUrl
            this.playEndTrackerUrl = extend.playEndTrackerUrl
        }

        // Parses the eventContent just assigned above. For missing keys optInt returns 0, which
        // the timing getters treat as unset.
        if (!eventContent.isNullOrEmpty()) {
            try {
                // Malformed JSON throws here, before any assignment, so jsonTitle, jsonUrl and the
                // timing fields keep their previous values and the error is swallowed.
                val json = JSONObject(eventContent!!)
                this.jsonTitle = json.optString("title", "")
                this.jsonUrl = json.optString("url", "")
                this.showCloseBtnTime = json.optInt("showCloseBtnTime")
                this.autoSkipTime = json.optInt("autoSkipTime") //自动跳过的秒数
                // The JSON key "getRewardTime" feeds the rewardTime field.
                this.rewardTime = json.optInt("getRewardTime")
                this.autoRefreshTime = json.optInt("autoRefreshTime")
            } catch (ex: java.lang.Exception) {

            }
        }
        //是否套装
        val style = adInfoResp.adStyle
        // A null style leaves adStyle and styleApplied as they were.
        if (style != null) {
            this.styleApplied = true
            this.adStyle = style
        }
        this.materialId = adInfoResp.materialId
        this.adTraceId = adInfoResp.adTraceId
    }
}
