/*
 * Runs the rewarded ad shown around HD export as one shared instance. It reads its config once
 * when built, falling back to HdExportAdConfig.defaultValue(), and creates a RewardAdClientProxy
 * lazily on the first show or preload call. showAd preloads an ad. showWithTimeout shows an ad
 * that is already loaded, or else starts a load and shows it from the click callback. Both attach
 * AdListener3 objects that pass events to the caller's listeners and report them through
 * AdAnalytics. Every report uses placementId, which follows resolutionType, so setExportProgress
 * should be called before showing.
 */
package com.dordeno.vivashow.ad

import android.app.Activity
import app.config3.AppConfig
import appcontext.AppContextHolder
import com.dordeno.vivashow.config.HdExportAdConfig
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
import app.log.Logger
import org.json.JSONException

/**
 * The constructor is private, so instances come only from getOrCreate.
 */
class ExportHdAdHelper private constructor() : HdExportAdController {
    /**
     * Stays null until ensureAdClient builds it. loadAd and onDestroy use ?. and do nothing before
     * that.
     */
    private var adClient: RewardAdClientProxy? = null
    private var resolutionType = 1 // 720p: 1,   1080p: 2
    /**
     * Set each time showWithTimeout starts a load. dismiss reads it too, so a dismiss made before
     * any load reports 0.
     */
    var loadStartTime: Long = 0L

    /**
     * Stored by setScene and put into the request map that showAd builds.
     */
    private var ttid: String? = null

    /**
     * Not null after init. The show and tracking paths read it with !!, so passing null to
     * setHdExportAdConfig makes them throw.
     */
    private var hdExportAdConfig: HdExportAdConfig? = null

    /**
     * Takes hdExportAdConfig from the loaded ad config. When that entry or adConfig is missing, it
     * uses the default value.
     */
    init {
        val config = AdConfigManager.loadAllConfig().adConfig
        if (config?.hdExportAdConfig != null) {
            hdExportAdConfig = config.hdExportAdConfig
        }
        if (hdExportAdConfig == null) {
            hdExportAdConfig = HdExportAdConfig.defaultValue()
        }
        Logger.info(TAG, "[init] HdExportAdConfig: $hdExportAdConfig")
    }

    /**
     * Changes only what tracking, isOpen and the getters read. The ad client is built once, so its
     * ad unit ids keep the config that was current at that time.
     */
    fun setHdExportAdConfig(config: HdExportAdConfig?) {
        this.hdExportAdConfig = config
    }

    /**
     * Returns false only when the activity is finishing, and then nothing is shown. Otherwise it
     * replaces the client's AdListener2, asks the client to show, and returns true even before the
     * ad appears.
     */
    fun showLoadedAd(activity: Activity, listener: AdListener2?): Boolean {
        ensureAdClient()
        if (activity.isFinishing) {
            return false
        }
        adClient!!.setAdListener(object : AdListener2(0) {
            override fun onAdLoaded(adItem: AdItem) {
                Logger.debug(TAG, "AD: onAdClicked")
                listener?.onAdLoaded(adItem)
                trackAdClicked(adItem)
            }

            override fun onAdShown(adItem: AdItem?) {
                Logger.debug(TAG, "AD: onAdClosed")
                listener?.onAdShown(adItem)
                trackAdClosed(adItem)
            }

            override fun onAdClicked(adItem: AdItem) {
                // Records this placement in the shared AdStateHolder before the middle-ad start is
                // tracked.
                AdStateHolder.statusMessage = placementId
                Logger.debug(TAG, "AD: onAdOpened")
                AdAnalytics.trackMiddleAdStart(placementId, adItem)
                listener?.onAdClicked(adItem)
                trackAdOpened(adItem)
            }
        })
        adClient!!.showAd(activity)
        Logger.debug(TAG, "AD: call showAd")
        return true
    }

    override fun loadAd() {
        adClient?.onDestroy()
    }

    /**
     * Preload path. When the client already reports canShow, the caller gets onAdLoaded(null) and
     * no new load starts. Otherwise a listener is attached whose events are all tracked with
     * isPreloadAd set to true.
     */
    override fun showAd(activity: Activity, listener: AdListener3?) {
        ensureAdClient()
        val item = HashMap<String, String?>()
        item["ttid"] = ttid

        adClient?.let { adClient ->
            if (adClient.canShow()) {
                Logger.debug(TAG, "AD: preloadAd not Start, isAdLoading already")
                listener?.onAdLoaded(null)
                return
            }

            Logger.debug(TAG, "AD: preloadAd Start")
            // Captured once per showAd call and shared by every callback of the listener below, so
            // all its reports measure from the same request start.
            val preloadAdStartTime = AdAnalytics.currentTimeMillis()
            adClient.setShowListener(object : AdListener3 {
                var startTime = System.currentTimeMillis()
                override fun onAdFailedToLoad(errorCode: String, errorMsg: String, adItem: AdItem?, flag: Int) {
                    Logger.debug(TAG, "AD: preloadAd onAdFailedToLoad = $errorCode")
                    // startTime is set when the load starts and again in onAdShown. trackAdEvent records costTime only when
                    // the difference is above zero.
                    val cost = System.currentTimeMillis() - startTime
                    listener?.onAdFailedToLoad(errorCode, errorMsg, adItem, flag)
                    // A flag of 4 still reaches the listener but is not tracked.
                    if (flag == 4) return
                    trackAdEvent("failed", errorCode, errorMsg, adItem, preloadAdStartTime, true, cost)
                }

                override fun onAdLoaded(adItem: AdItem?, flag: Int) {
                    Logger.debug(TAG, "AD: preloadAd onAdLoaded")
                    val cost = System.currentTimeMillis() - startTime
                    listener?.onAdLoaded(adItem, flag)
                    if (flag == 4) return
                    trackAdEvent("success", null, null, adItem, preloadAdStartTime, true, cost)
                }

                override fun onAdStart() {

                }

                override fun onAdClicked(adItem: AdItem?) {
                }

                // Restarts the cost timer at show time, so a later load callback measures from
                // here and not from when the listener was built.
                override fun onAdShown(adItem: AdItem?) {
                    startTime = System.currentTimeMillis()
                    trackAdEvent("start", null, null, adItem, preloadAdStartTime, true)
                }

                override fun onAdClosed(adClosedFrom: String?) {
                    listener?.onAdClosed(adClosedFrom)
                }

                // Expects a non-null loadInfo, because !! throws when it is null. It builds the
                // impression-revenue map from the load info plus the app-wide placement ids in
                // AdPlacementIds.
                override fun onAdLoadStart(loadInfo: AdLoadInfo?) {
                    val adLoadInfo = loadInfo!!
                    val trackParams = AdEventMapFactory.newParamMap(adLoadInfo).apply {
                        put("ad_value_support", adLoadInfo.count.toString() + "")
                        put("ad_unit_id", adLoadInfo.adUnitId)
                        put("result_platform", adLoadInfo.adId)
                        put("platform", adLoadInfo.priority)
                        put("display_type", "1")
                        put("placement", placementId)
                        put("adValue", adLoadInfo.priceText)
                        put("value", adLoadInfo.priceText)
                        put("currencyCode", adLoadInfo.errorMessage)
                        put("precisionType", adLoadInfo.ecpm)
                        put("response_ad_id", adLoadInfo.extraInfo)
                        put("template_id", AdPlacementIds.appOpenAdId)
                        put("category_id", AdPlacementIds.bannerAdId)
                        put("traceId", AdPlacementIds.interstitialAdId)
                        put("from", AdPlacementIds.rewardAdId)
                    }
                    AdAnalytics.trackAdImpressionRevenue(trackParams, adLoadInfo)
                }

                override fun onAdLoadEnd(adLoadInfo: AdLoadInfo?) {
                }

                // Calls the default handling first and then reports the bidding outcome over all
                // the infos.
                @Throws(JSONException::class)
                override fun onSAASResult(isSuccess: Boolean, infos: List<SaasAdRequestResultItem>, item: SaasAdRequestResultItem?, reason: String?) {
                    super.onSAASResult(isSuccess, infos, item, reason)
                    AdAnalytics.trackAdBiddingResult(placementId, "1", isSuccess, infos, item)
                }

                // Each separate bidding request is tracked without costTime, so those events carry
                // no costTime field.
                override fun onSAASEachRequestResult(isSuccess: Boolean, adItem: AdItem?, adChannel: String?, errorMsg: String?) {
                    if (isSuccess) {
                        trackAdEvent("success", null, null, adItem, preloadAdStartTime, true)
                    } else {
                        trackAdEvent("failed", adChannel, errorMsg, adItem, preloadAdStartTime, true)
                    }
                }
            })
            // The request is reported before loadAd, so it is recorded even if the load fails at
            // once.
            AdAnalytics.trackMiddleAdRequest(placementId, "1")
            adClient.loadAd(activity)
        } ?: run {
            Logger.debug(TAG, "AD: preloadAd NOT, adClientProxy= NULL")
        }
    }

    // 处理相关的传参
    override fun setScene(ttid: String) {
        this.ttid = ttid
    }

    /**
     * Reports a cancel with the client's current index and the last loadStartTime, as a
     * non-preload request.
     */
    override fun dismiss() {
        val map = HashMap<String, String>().apply {
            put("from", placementId)
            put("ad_format", "reward")
            put("action", "cancel")
        }
        AdAnalytics.trackAdRequest(map, adClient?.currentIndex, loadStartTime, false)
    }

    /**
     * Reports entering the ad scene and then attaches a close listener that grants the reward.
     * When an ad is already loaded it shows it at once. Otherwise it starts a load and shows the
     * ad from the click callback. It always returns true.
     */
    override fun showWithTimeout(
            activity: Activity, onAdLoadedListener: AdListener3, listener: AdListener2, onAdListener: AdCallback): Boolean {
        AdSceneTracker.reportEnterAdScene(placementId, "1")

        ensureAdClient()
        // Every close of the ad calls onAdRewarded, which calls onFinished on onAdListener.
        adClient?.setCloseListener {
            onAdRewarded(onAdListener)
        }

        if (adClient?.isAdLoaded() == true) {
            Logger.info(TAG, "[showAd] prepare to show ad")
            showLoadedAd(activity, listener)
            return true
        }
        Logger.debug(TAG, "AD: start loadAd")

        // The start of this load. The listener below uses it for its tracking, and dismiss uses it
        // too.
        loadStartTime = AdAnalytics.currentTimeMillis()

        adClient?.setShowListener(object : AdListener3 {
            var startTime = System.currentTimeMillis()
            override fun onAdFailedToLoad(errorCode: String, errorMsg: String, adItem: AdItem?, flag: Int) {
                Logger.debug(TAG, "AD: onAdFailedToLoad = $errorCode")
                val cost = System.currentTimeMillis() - startTime
                onAdLoadedListener.onAdFailedToLoad(errorCode, errorMsg, adItem, flag)
                if (flag == 4) return
                trackAdEvent("failed", errorCode, errorMsg, adItem, loadStartTime, false, cost)
            }

            override fun onAdLoaded(adItem: AdItem?, flag: Int) {
                Logger.debug(TAG, "AD: onAdLoaded")
                val cost = System.currentTimeMillis() - startTime
                onAdLoadedListener.onAdLoaded(adItem, flag)
                // The caller is always told of the load. Tracking is skipped when the activity is
                // finishing or flag is 4.
                if ((activity == null || activity.isFinishing) || flag == 4) return
                trackAdEvent("success", null, null, adItem, loadStartTime, false, cost)
            }

            override fun onAdStart() {

            }

            // The client's click event on this show listener is what starts showLoadedAd, which
            // puts the AdListener2 in place and shows the ad.
            override fun onAdClicked(adItem: AdItem?) {
                showLoadedAd(activity, listener)

            }

            override fun onAdShown(adItem: AdItem?) {
                startTime = System.currentTimeMillis()
                trackAdEvent("start", null, null, adItem, loadStartTime, false)
            }

            override fun onAdClosed(adClosedFrom: String?) {
                onAdLoadedListener.onAdClosed(adClosedFrom)
            }

            override fun onAdLoadStart(loadInfo: AdLoadInfo?) {
                val adLoadInfo = loadInfo!!
                val trackParams = AdEventMapFactory.newParamMap(adLoadInfo).apply {
                    put("ad_value_support", adLoadInfo.count.toString() + "")
                    put("ad_unit_id", adLoadInfo.adUnitId)
                    put("result_platform", adLoadInfo.adId)
                    put("platform", adLoadInfo.priority)
                    put("display_type", "1")
                    put("placement", placementId)
                    put("adValue", adLoadInfo.priceText)
                    put("value", adLoadInfo.priceText)
                    put("currencyCode", adLoadInfo.errorMessage)
                    put("precisionType", adLoadInfo.ecpm)
                    put("response_ad_id", adLoadInfo.extraInfo)
                    put("template_id", AdPlacementIds.appOpenAdId)
                    put("category_id", AdPlacementIds.bannerAdId)
                    put("traceId", AdPlacementIds.interstitialAdId)
                    put("from", AdPlacementIds.rewardAdId)
                }
                AdAnalytics.trackAdImpressionRevenue(trackParams, adLoadInfo)
            }

            override fun onAdLoadEnd(adLoadInfo: AdLoadInfo?) {
            }

            @Throws(JSONException::class)
            override fun onSAASResult(isSuccess: Boolean, infos: List<SaasAdRequestResultItem>, item: SaasAdRequestResultItem?, reason: String?) {
                super.onSAASResult(isSuccess, infos, item, reason)
                AdAnalytics.trackAdBiddingResult(placementId, "1", isSuccess, infos, item)
            }

            override fun onSAASEachRequestResult(isSuccess: Boolean, adItem: AdItem?, adChannel: String?, errorMsg: String?) {
                if (isSuccess) {
                    trackAdEvent("success", null, null, adItem, loadStartTime, true)
                } else {
                    trackAdEvent("failed", adChannel, errorMsg, adItem, loadStartTime, true)
                }
            }
        })

        AdAnalytics.trackMiddleAdRequest(placementId, "1")
        // Started after the listener is set, so its first callback reaches this listener and not
        // one from an earlier call.
        adClient?.loadAdIfNeeded(activity, false)

        return true
    }

    /**
     * Type 2 makes placementId "1080Ad". Any other value gives "720Ad".
     */
    override fun setExportProgress(type: Int) {
        resolutionType = type
    }

    override fun getAdTag(): String {
        return placementId
    }

    /**
     * Throws when the config was set to null through setHdExportAdConfig.
     */
    override fun getHdExportAdConfig(): HdExportAdConfig {
        return hdExportAdConfig!!
    }

    override fun isOpen(): Boolean {
        return hdExportAdConfig != null && hdExportAdConfig!!.isOpen
    }

    override fun onDestroy() {
        adClient?.onDestroy()
    }

    /**
     * Same config as getHdExportAdConfig, but returns null where that method would throw.
     */
    val configOrNull
        get() = hdExportAdConfig

    /**
     * Read again on each use, so events give the resolution current at that moment. For example,
     * resolutionType 2 gives "1080Ad" and 1 gives "720Ad".
     */
    val placementId: String
        get() {
            return if (resolutionType == 2) {
                "1080Ad"
            } else {
                "720Ad"
            }
        }

    /**
     * Builds the client once with the AdMob vendor. For notification launches or debug builds it
     * uses AD_UNIT_ID. Otherwise it uses the config's AdMob key with a placeholder default. A null
     * or empty id falls back to that placeholder before the key list is built.
     */
    private fun ensureAdClient() {
        if (adClient == null) {
            adClient = RewardAdClientProxy(AppContextHolder.getContext(), Vendor.ADMOB, 0)
            val adUnitId = if (AppConfig.fromNotification || AppConfig.debugEnabled) {
                AD_UNIT_ID
            } else {
                hdExportAdConfig!!.getAdmobKey("YOUR_HD_EXPORT_DEFAULT_AD_UNIT_ID")
            }
            adClient!!.setAdIdList(hdExportAdConfig, hdExportAdConfig?.userRequestMode, "hdExportAdConfig", hdExportAdConfig!!.getAdmobKeyList(if (adUnitId.isNullOrEmpty()) "YOUR_HD_EXPORT_DEFAULT_AD_UNIT_ID" else adUnitId))
        }
    }

    /**
     * Reports a close with the config's ad_source and the current placement.
     */
    private fun trackAdClosed(adItem: AdItem?) {
        val trackParams = HashMap<String, String>()
        trackParams["ad_source"] = hdExportAdConfig!!.adChannelForUserBehavior
        trackParams["from"] = placementId
        trackParams["ad_format"] = "reward"
        AdAnalytics.trackAdClose(trackParams, adItem)
    }

    /**
     * Adds the optional fields only when they carry data. errorCode is added when not null,
     * errorMsg when not empty, and costTime only when above 0. So a call using the default
     * costTime of 0, or a negative difference, leaves costTime out.
     */
    private fun trackAdEvent(
            action: String, errorCode: String?, errorMsg: String?, adItem: AdItem?, preloadAdStartTime: Long, isPreloadAd: Boolean, costTime: Long = 0L) {
        val trackParams = HashMap<String, String>()
        trackParams["ad_source"] = hdExportAdConfig!!.adChannelForUserBehavior
        trackParams["from"] = placementId
        trackParams["ad_format"] = "reward"
        trackParams["action"] = action
        errorCode?.let { trackParams["errorCode"] = it }
        errorMsg?.takeIf { it.isNotEmpty() }?.let { trackParams["errorMsg"] = it }
        if (costTime > 0) trackParams["costTime"] = costTime.toString()
        AdAnalytics.trackAdRequest(trackParams, adItem, preloadAdStartTime, isPreloadAd, errorCode)

    }

    /**
     * Unlike the other trackers, this map has no ad_source entry.
     */
    private fun trackAdClicked(adItem: AdItem) {
        val trackParams = HashMap<String, String>()
        trackParams["from"] = placementId
        trackParams["ad_format"] = "reward"
        AdAnalytics.trackAdClick(trackParams, adItem)
    }

    /**
     * Reports playback with the same ad_source, from and ad_format fields as trackAdClosed.
     */
    private fun trackAdOpened(adItem: AdItem) {
        val trackParams = HashMap<String, String>()
        trackParams["ad_source"] = hdExportAdConfig!!.adChannelForUserBehavior
        trackParams["from"] = placementId
        trackParams["ad_format"] = "reward"
        AdAnalytics.trackAdPlay(trackParams, adItem)
    }

    companion object {
        const val TAG = "ExportHdAdPresenterHelperImpl"


        const val TEST_AD_UNIT_ID = "ca-app-pub-3940256099942544/5224354917"

        const val AD_UNIT_ID = "YOUR_HD_EXPORT_REWARD_AD_UNIT_ID"
        /**
         * Created on the first getOrCreate and then reused.
         */
        private var instance: ExportHdAdHelper? = null

        /**
         * With a null listener it only logs. Otherwise it tracks the middle-ad finish and then
         * calls onFinished.
         */
        @JvmStatic
        fun onAdRewarded(listener: AdCallback?) {
            Logger.debug(TAG, "AD: onAdRewarded")
            listener?.let {
                AdAnalytics.trackMiddleAdFinish()
                listener.onFinished()
            }
        }

        /**
         * Builds the instance on first use. The constructor reads the ad config, so the first call
         * loads that config.
         */
        fun getOrCreate(): ExportHdAdHelper {
            if (instance == null) {
                instance = ExportHdAdHelper()
            }
            return instance!!
        }
    }

}
