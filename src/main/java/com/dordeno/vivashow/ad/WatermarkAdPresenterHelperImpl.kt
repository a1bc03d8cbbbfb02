/*
 * Drives a rewarded AdMob ad that unlocks logo removal, kept as one lazily created shared
 * instance. showWithTimeout hooks the reward to the ad's close callback. It then either shows an
 * already loaded ad through showAd(Activity, AdListener2), or starts a load whose listener reports
 * results and shows the ad on its click callback. The showAd(Activity, AdListener3) overload
 * preloads without any reward hook. Both paths build the client through ensureAdClient first and
 * send load, show and bidding results to AdAnalytics and the user-behaviour service. The
 * logoRemoved and rewardGranted flags are set by the reward callback and read by isAdReady and
 * isVideoAd.
 */
package com.dordeno.vivashow.ad

import android.app.Activity
import android.text.TextUtils
import app.config3.AppConfig
import appcontext.AppContextHolder
import com.privatra.lite.video.editor.page.AdParamsUtils
import com.dordeno.vivashow.config.WatermarkAdConfig
import com.dordeno.vivashow.lib.ad.AdCallback
import com.dordeno.vivashow.lib.ad.AdItem
import com.dordeno.vivashow.lib.ad.AdListener2
import com.dordeno.vivashow.lib.ad.AdListener3
import com.dordeno.vivashow.lib.ad.AdLoadInfo
import com.dordeno.vivashow.lib.ad.AdPlacementIds
import com.dordeno.vivashow.lib.ad.RewardAdClientProxy
import com.dordeno.vivashow.lib.ad.SaasAdRequestResultItem
import com.dordeno.vivashow.lib.ad.Vendor
import com.dordeno.vivashow.lib.ad.utils.AdStateHolder
import com.dordeno.vivashow.router.ModuleServiceMgr
import com.dordeno.vivashow.utils.UserBehaviorServiceHolder
import com.selterel.garvotia.module.service.pay.IModulePayService
import app.log.Logger
import maps.MapBuilder
import org.json.JSONException

class WatermarkAdPresenterHelperImpl private constructor() : RewardAdController {

    companion object {
        // 测试用广告ID
        private const val TEST_AD_UNIT_ID = "ca-app-pub-3940256099942544/5224354917"

        private const val LOG_TAG = "WatermarkAdPresenterHelperImpl"

        /**
         * Created on the first getOrCreate call; nothing in this class resets it, so later calls
         * get the same object.
         */
        private var instance: WatermarkAdPresenterHelperImpl? = null

        /**
         * getOrCreate assigns the instance before returning it, so the !! here does not throw.
         */
        fun requireInstance(): WatermarkAdPresenterHelperImpl {
            val instance: WatermarkAdPresenterHelperImpl = getOrCreate()!!
            return instance
        }

        fun getOrCreate(): WatermarkAdPresenterHelperImpl? {
            if (instance == null) {
                instance = WatermarkAdPresenterHelperImpl()
            }
            return instance
        }
    }

    /**
     * Built by ensureAdClient and set back to null only by clearCache, which makes the next
     * ensureAdClient build a new client.
     */
    private var adClient: RewardAdClientProxy? = null

    /**
     * Public and mutable, but ensureAdClient reads the id list from it only when it builds a
     * client, so a new value reaches an existing client only after clearCache.
     */
    var config: WatermarkAdConfig
    private var ttid: String? = null

    /**
     * Set to true by handleAdRewarded, or to any value by setMuted; isVideoAd returns it
     * unchanged.
     */
    private var rewardGranted = false

    // 去除水印状态
    private var logoRemoved = false
    /**
     * Start time of the last load begun by showWithTimeout. It stays 0 until then, and
     * reportRewardCancel sends that 0 if no such load has run. The type is nullable, but this
     * class only ever assigns non-null values.
     */
    var loadStartTime: Long? = 0

    init {
        val adConfig = AdConfigManager.loadAllConfig().adConfig
        // A missing adConfig and a missing watermarkAdConfig both fall through to the default
        // value.
        config = adConfig?.watermarkAdConfig ?: WatermarkAdConfig.defaultValue()
        Logger.info(LOG_TAG, "[init] watermarkConfig: $config")
    }

    /**
     * Builds the client only when none exists, so repeated calls keep the same client along with
     * the listeners already set on it.
     */
    private fun ensureAdClient() {
        if (adClient == null) {
            adClient = RewardAdClientProxy(AppContextHolder.getContext(), Vendor.ADMOB).apply {
                // Notification launches and debug builds use the test unit id instead of the fixed
                // unit id below.
                val adUnitId = if (AppConfig.fromNotification || AppConfig.debugEnabled) {
                    TEST_AD_UNIT_ID
                } else {
                    "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"
                }
                // The chosen unit id goes through config.getAdmobKeyList, together with the
                // config's request mode, to give the client its id list.
                setAdIdList(config, config.userRequestMode, "watermarkAdConfig", config.getAdmobKeyList(adUnitId))
            }
            // A newly built client starts with logoRemoved cleared, so a reward earned before
            // clearCache no longer counts in isAdReady.
            logoRemoved = false
        }
    }

    /**
     * Destroys the client but keeps the reference, so ensureAdClient will not build a new one;
     * only clearCache sets the reference to null.
     */
    fun destroyAdClient() {
        adClient?.onDestroy()
    }

    override fun clearCache() {
        if (adClient != null) {
            adClient!!.onDestroy()
            adClient = null
        }
    }

    /**
     * isAdReady counts a removed logo only while this returns true.
     */
    override fun isOpen(): Boolean {
        return (config != null && config.isOpen).also {
            Logger.debug(LOG_TAG, "AD: isOpen = $it")
        }
    }

    override fun isVideoAd(): Boolean {
        return rewardGranted
    }

    override fun setMuted(muted: Boolean) {
        rewardGranted = muted
    }

    /**
     * showAd and showWithTimeout copy this value when they set up their listeners, and send it as
     * the "ttid" field of Remove_Logo_Show_V1_1_4. A later setPlace does not change listeners that
     * are already installed.
     */
    override fun setPlace(ttid: String) {
        this.ttid = ttid
    }

    /**
     * Returns false only when the activity is finishing, and otherwise returns true without
     * waiting for the ad. ensureAdClient runs before that check, so a client exists even when
     * false is returned.
     */
    fun showAd(activity: Activity, listener: AdListener2?): Boolean {
        ensureAdClient()
        if (activity.isFinishing) {
            return false
        }

        // Each relayed callback goes to the caller first and then files one report: onAdLoaded
        // files a click report, onAdShown a close report, and onAdClicked a play report after
        // setting the status message and tracking the middle-ad start.
        adClient!!.setAdListener(object : AdListener2() {
            override fun onAdLoaded(item: AdItem?) {
                Logger.debug(LOG_TAG, "AD: onAdClicked")
                listener?.onAdLoaded(item)
                reportRewardClicked(item)
            }

            override fun onAdShown(item: AdItem?) {
                Logger.debug(LOG_TAG, "AD: onAdClosed")
                listener?.onAdShown(item)
                reportRewardClosed(item)
            }

            override fun onAdClicked(adItem: AdItem) {
                AdStateHolder.statusMessage = "remove_logo"
                Logger.debug(LOG_TAG, "AD: onAdOpened")
                AdAnalytics.trackMiddleAdStart("remove_logo", adItem)
                listener?.onAdClicked(adItem)
                reportRewardOpened(adItem)
            }
        })

        adClient!!.showAd(activity)
        Logger.debug(LOG_TAG, "AD: call showAd")

        return true
    }

    /**
     * When the client can already show, the listener is told at once with a null item and the show
     * event is logged without loading. Otherwise a reporting listener is installed and a load
     * starts. Every request report from this path is marked as preload.
     */
    override fun showAd(activity: Activity, listener: AdListener3?) {
        ensureAdClient()

        // Captured at call time, so events from this load carry the place that was set before the
        // call.
        val ttid = this.ttid
        if (adClient != null) {
            if (adClient!!.canShow()) {
                Logger.debug(LOG_TAG, "AD: preloadAd not Start, isAdLoading already")
                listener?.onAdLoaded(null)
                val map = hashMapOf("ttid" to ttid)
                UserBehaviorServiceHolder.getUserBehaviorService()
                    .onKVEvent(AppContextHolder.getContext(), "Remove_Logo_Show_V1_1_4", map)
                return
            }
            Logger.debug(LOG_TAG, "AD: preloadAd Start")

            val adChannel = config.adChannelForUserBehavior
            // One request time is shared by every report from this load, so all of them measure
            // from the same start.
            val requestTime = AdAnalytics.currentTimeMillis()
            adClient!!.setShowListener(object : AdListener3 {
                // Set only in onAdShown. The load callbacks measure costTime against it, and
                // reportAdEvent leaves out a costTime of 0 or less.
                var mStartTime: Long = 0L

                override fun onAdStart() {
                    // not report
                }

                override fun onAdLoadStart(loadInfo: AdLoadInfo?) {
                    // The !! means a null loadInfo throws here instead of being skipped.
                    val adLoadInfo = loadInfo!!
                    val params = AdEventMapFactory.newParamMap(adLoadInfo).apply {
                        put("ad_value_support", adLoadInfo.count.toString())
                        put("ad_unit_id", adLoadInfo.adUnitId)
                        put("result_platform", adLoadInfo.adId)
                        put("platform", adLoadInfo.priority)
                        put("display_type", "1")
                        // putAdValues also receives the map being built, with placement
                        // "remove_logo", and its return value is stored under "value".
                        put("value", AdParamsUtils.putAdValues(this, "placement", "remove_logo", adLoadInfo, "adValue"))
                        put("currencyCode", adLoadInfo.errorMessage)
                        put("precisionType", adLoadInfo.ecpm)
                        put("response_ad_id", adLoadInfo.extraInfo)
                        put("template_id", AdPlacementIds.appOpenAdId)
                        put("category_id", AdPlacementIds.bannerAdId)
                        put("traceId", AdPlacementIds.interstitialAdId)
                        put("from", AdPlacementIds.rewardAdId)
                    }
                    AdAnalytics.trackAdImpressionRevenue(params, adLoadInfo)
                }

                override fun onAdClicked(item: AdItem?) {}

                override fun onAdLoadEnd(adLoadInfo: AdLoadInfo?) {}

                @Throws(JSONException::class)
                override fun onSAASResult(
                    success: Boolean,
                    requestList: List<SaasAdRequestResultItem>,
                    loadedItem: SaasAdRequestResultItem?,
                    sdkType: String?
                ) {
                    // The default handling runs first, then the bidding result is tracked for
                    // remove_logo with display type "1".
                    super.onSAASResult(success, requestList, loadedItem, sdkType)
                    AdAnalytics.trackAdBiddingResult(
                        "remove_logo",
                        "1",
                        success,
                        requestList,
                        loadedItem
                    )
                }

                override fun onAdShown(item: AdItem?) {
                    mStartTime = System.currentTimeMillis()
                    // Reads the channel from config again instead of using the adChannel captured
                    // when the listener was installed.
                    reportAdEvent("start", null, null, config.adChannelForUserBehavior, item, requestTime, true)
                }

                override fun onAdClosed(placement: String?) {
                    listener?.onAdClosed(placement)
                }

                override fun onAdLoaded(item: AdItem?, status: Int) {
                    Logger.debug(LOG_TAG, "AD: preloadAd onAdLoaded")
                    // For example, if the ad was shown at 1000 ms and loaded at 1250 ms, costTime
                    // is 250. If onAdShown has not run yet, mStartTime is still 0 and costTime
                    // equals the current time.
                    val costTime = System.currentTimeMillis() - mStartTime
                    listener?.onAdLoaded(item, status)
                    val paramMap = HashMap<String?, String?>()
                    paramMap["ttid"] = ttid
                    // The show event fires for every load, including status 4, because it runs
                    // before the status check.
                    UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(
                        AppContextHolder.getContext(), "Remove_Logo_Show_V1_1_4", paramMap
                    )
                    // With status 4 the listener and the show event still run, but no success
                    // report is sent; onAdFailedToLoad skips its failed report the same way.
                    if (status == 4) {
                        return
                    }
                    reportAdEvent("success", null, null, adChannel, item, requestTime, true, costTime)
                }

                override fun onAdFailedToLoad(code: String, errorMsg: String, item: AdItem?, status: Int) {
                    Logger.debug(LOG_TAG, "AD: preloadAd onAdFailedToLoad = $code")
                    val costTime = System.currentTimeMillis() - mStartTime
                    listener?.onAdFailedToLoad(code, errorMsg, item, status)
                    if (status == 4) {
                        return
                    }
                    reportAdEvent("failed", code, errorMsg, adChannel, item, requestTime, true, costTime)
                }

                // Reports each single request of the bidding round without a costTime, so these
                // events have no costTime field.
                override fun onSAASEachRequestResult(
                    success: Boolean,
                    loadedItem: AdItem?,
                    errorCode: String?,
                    errorMsg: String?
                ) {
                    if (success) {
                        reportAdEvent("success", null, null, adChannel, loadedItem, requestTime, true)
                    } else {
                        reportAdEvent("failed", errorCode, errorMsg, adChannel, loadedItem, requestTime, true)
                    }
                }
            })

            AdAnalytics.trackMiddleAdRequest("remove_logo", "1")

            adClient!!.loadAd(activity)
        } else {
            Logger.debug(LOG_TAG, "AD: preloadAd NOT, adClientProxy= NULL")
        }
    }

    /**
     * Reports entry to the remove_logo scene with display type "1". It then shows a loaded ad at
     * once, or starts a load whose click callback shows it. Returns true on both paths, whatever
     * showAd returns.
     */
    override fun showWithTimeout(
        activity: Activity,
        onAdLoadedListener: AdListener3,
        listener: AdListener2,
        onAdListener: AdCallback
    ): Boolean {
        AdSceneTracker.reportEnterAdScene("remove_logo", "1")

        ensureAdClient()

        val ttid = this.ttid
        // Closing the ad runs handleAdRewarded, which sets the reward flags and calls
        // onAdListener.onFinished. The callback is set before the loaded check so that both paths
        // get it.
        adClient!!.setCloseListener {
            handleAdRewarded(onAdListener)
        }

        // An ad that is already loaded is shown through the AdListener2 overload, and the load
        // listener below is never installed.
        if (adClient!!.isAdLoaded) {
            Logger.info(LOG_TAG, "[showAd] prepare to show ad")
            showAd(activity, listener)

            return true
        }

        Logger.debug(LOG_TAG, "AD: start loadAd")

        val adChannel = config.adChannelForUserBehavior
        // Stored in the field rather than a local, so the reads below and reportRewardCancel use
        // it. Another call to this method overwrites it, and callbacks still pending then read the
        // new time.
        loadStartTime = AdAnalytics.currentTimeMillis()
        adClient!!.setShowListener(object : AdListener3 {
            var mStartTime: Long = 0L
            override fun onAdStart() {
                // not use event
            }

            override fun onAdLoadStart(loadInfo: AdLoadInfo?) {
                val adLoadInfo = loadInfo!!
                val params = AdEventMapFactory.newParamMap(adLoadInfo).apply {
                    put("ad_value_support", adLoadInfo.count.toString())
                    put("ad_unit_id", adLoadInfo.adUnitId)
                    put("result_platform", adLoadInfo.adId)
                    put("platform", adLoadInfo.priority)
                    put("display_type", "1")
                    put("value", AdParamsUtils.putAdValues(this, "placement", "remove_logo", adLoadInfo, "adValue"))
                    put("currencyCode", adLoadInfo.errorMessage)
                    put("precisionType", adLoadInfo.ecpm)
                    put("response_ad_id", adLoadInfo.extraInfo)
                    put("template_id", AdPlacementIds.appOpenAdId)
                    put("category_id", AdPlacementIds.bannerAdId)
                    put("traceId", AdPlacementIds.interstitialAdId)
                    put("from", AdPlacementIds.rewardAdId)
                }
                AdAnalytics.trackAdImpressionRevenue(params, adLoadInfo)
            }

            override fun onAdLoadEnd(adLoadInfo: AdLoadInfo?) {}

            @Throws(JSONException::class)
            override fun onSAASResult(
                success: Boolean,
                requestList: List<SaasAdRequestResultItem>,
                loadedItem: SaasAdRequestResultItem?,
                sdkType: String?
            ) {
                super.onSAASResult(success, requestList, loadedItem, sdkType)
                AdAnalytics.trackAdBiddingResult(
                    "remove_logo",
                    "1",
                    success,
                    requestList,
                    loadedItem
                )
            }

            override fun onAdClosed(placement: String?) {
                onAdLoadedListener.onAdClosed(placement)
            }

            override fun onAdShown(item: AdItem?) {
                mStartTime = System.currentTimeMillis()
                // Unlike the showAd(AdListener3) path, this path's start, success and failed
                // reports are marked as not preload.
                reportAdEvent(
                    "start",
                    null,
                    null,
                    config.adChannelForUserBehavior,
                    item,
                    loadStartTime!!,
                    false
                )
            }

            override fun onAdLoaded(item: AdItem?, status: Int) {
                Logger.debug(LOG_TAG, "AD: onAdLoaded")
                val costTime = System.currentTimeMillis() - mStartTime
                onAdLoadedListener.onAdLoaded(item, status)
                // When the activity is finishing, the listener still hears about the load, but no
                // events are sent.
                if (activity.isFinishing) {
                    return
                }

                val _ttid = ttid
                val paramMap = HashMap<String, String?>(2)
                paramMap["ttid"] = _ttid
                UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(AppContextHolder.getContext(), "Remove_Logo_Show_V1_1_4", paramMap)
                if (status == 4) {
                    return
                }
                reportAdEvent("success", null, null, adChannel, item, loadStartTime!!, false, costTime)
            }

            // On this path, the ad is shown from this callback; nothing happens once the activity
            // is finishing.
            override fun onAdClicked(item: AdItem?) {
                if (activity.isFinishing) {
                    return
                }
                showAd(activity, listener)
            }

            override fun onAdFailedToLoad(code: String, errorMsg: String, item: AdItem?, status: Int) {
                Logger.debug(LOG_TAG, "AD: onAdFailedToLoad = $code")
                val costTime = System.currentTimeMillis() - mStartTime
                onAdLoadedListener.onAdFailedToLoad(code, errorMsg, item, status)
                if (status == 4) {
                    return
                }
                reportAdEvent("failed", code, errorMsg, adChannel, item, loadStartTime!!, false, costTime)
            }

            override fun onSAASEachRequestResult(
                success: Boolean,
                loadedItem: AdItem?,
                errorCode: String?,
                errorMsg: String?
            ) {
                // Per-request results are marked as preload here, while the other reports from
                // this load are not.
                if (success) {
                    reportAdEvent("success", null, null, adChannel, loadedItem, loadStartTime!!, true)
                } else {
                    reportAdEvent("failed", errorCode, errorMsg, adChannel, loadedItem, loadStartTime!!, true)
                }
            }
        })

        AdAnalytics.trackMiddleAdRequest("remove_logo", "1")

        adClient!!.loadAdIfNeeded(activity, false)

        return true
    }

    /**
     * Uses config.rewardDialogText unless it is null or empty; for example, an empty dialog text
     * gives back defaultText.
     */
    override fun getPlaceTag(defaultText: String): String {
        val text = if (config != null && !TextUtils.isEmpty(config.rewardDialogText)) {
            config.rewardDialogText
        } else defaultText
        return text
    }

    /**
     * Ready when the feature is open and a reward has removed the logo, or otherwise when the pay
     * service reports a pro user. A missing pay service counts as not pro.
     */
    override fun isAdReady(): Boolean {
        val isEffectiveRemove = isOpen() && logoRemoved
        Logger.debug(LOG_TAG, "AD: isEffectiveRemove = $isEffectiveRemove")
        if (isEffectiveRemove) {
            return true
        }
        val isVIP = ModuleServiceMgr.getService(IModulePayService::class.java)?.isPro ?: false
        Logger.debug(LOG_TAG, "AD: isEffectiveRemove = isVIP $isVIP")
        return isVIP
    }

    /**
     * Clears only logoRemoved; rewardGranted keeps its value.
     */
    override fun dismiss() {
        logoRemoved = false
    }

    override fun markLogoRemoved() {
        logoRemoved = true
    }

    /**
     * Both flags are set before the finish is tracked and before onFinished runs, so the caller's
     * callback already sees isAdReady as true whenever isOpen holds.
     */
    private fun handleAdRewarded(opener: AdCallback?) {
        logoRemoved = true
        rewardGranted = true
        Logger.debug(LOG_TAG, "AD: onAdRewarded")
        AdAnalytics.trackMiddleAdFinish()

        opener?.onFinished()
    }

    private fun reportRewardClicked(item: AdItem?) {
        val paramMap = HashMap<String, String>()
        paramMap["from"] = "remove_logo"
        paramMap["ad_format"] = "reward"
        AdAnalytics.trackAdClick(paramMap, item)
    }

    /**
     * Sends a cancel action with the client's current index (or null when there is no client) and
     * loadStartTime, which is still 0 if showWithTimeout never started a load.
     */
    fun reportRewardCancel() {
        val paramMap = MapBuilder.of(
            "from",
            "remove_logo",
            "ad_format",
            "reward"
        )
        paramMap["action"] = "cancel"

        AdAnalytics.trackAdRequest(
            paramMap,
            adClient?.getCurrentIndex(),
            loadStartTime,
            false,
            null,
            null
        )
    }

    private fun reportRewardClosed(item: AdItem?) {
        val paramMap = HashMap<String, String>()
        paramMap["ad_source"] = config.adChannelForUserBehavior
        paramMap["from"] = "remove_logo"
        paramMap["ad_format"] = "reward"
        AdAnalytics.trackAdClose(paramMap, item)
    }

    private fun reportRewardOpened(item: AdItem?) {
        val paramMap = HashMap<String, String>()
        // 展示渠道
        paramMap["ad_source"] = config.adChannelForUserBehavior
        paramMap["from"] = "remove_logo"
        paramMap["ad_format"] = "reward"
        AdAnalytics.trackAdPlay(paramMap, item)
    }

    /**
     * Builds the shared request map and sends it through AdAnalytics.trackAdRequest, adding the
     * optional fields only when they carry a value.
     */
    private fun reportAdEvent(
        action: String,
        errorCode: String?,
        errorMsg: String?,
        adResource: String?,
        adItem: AdItem?,
        startTime: Long,
        isPreload: Boolean,
        costTime: Long = 0
    ) {
        val paramMap = MapBuilder.of(
            "ad_source",
            adResource,
            "from",
            "remove_logo"
        )
        paramMap["ad_format"] = "reward"
        paramMap["action"] = action
        // A non-null errorCode goes both into the map and into the last argument of
        // trackAdRequest.
        if (errorCode != null) {
            paramMap["errorCode"] = errorCode.toString()
        }

        // An empty errorMsg is dropped just like null, so the map never holds an empty errorMsg
        // field.
        errorMsg?.let {
            if (it.isNotEmpty()) it else null
        }?.let {
            paramMap["errorMsg"] = it
        }
        // A costTime of 0 or less is left out; a costTime of 250 is stored as "250".
        costTime.takeIf { it > 0 }?.let {
            paramMap["costTime"] = it.toString()
        }
        AdAnalytics.trackAdRequest(
            paramMap,
            adItem,
            startTime,
            isPreload,
            errorCode
        )
    }
}
