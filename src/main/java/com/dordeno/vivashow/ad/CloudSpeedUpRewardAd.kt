/*
 * Loads and shows a rewarded ad for the cloud export speed-up placement, logging each stage to
 * AdAnalytics. The ad client, its config and the dialog text are built lazily on first use; the
 * config comes from AdConfigManager or falls back to a default. showRewardAd must run first: it
 * attaches a load listener and starts loading, and that listener's onAdLoaded sets ready.
 * tryShowRewardAd then checks ready, attaches close and display listeners and shows the ad.
 * Closing the ad ends middle-ad tracking and calls the caller's onFinished.
 */
package com.dordeno.vivashow.ad

import android.app.Activity
import app.config3.AppConfig
import appcontext.AppContextHolder
import com.privatra.lite.video.editor.page.AdParamsUtils
import com.dordeno.vivashow.config.CloudSpeedUpAdConfig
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

/**
 * 云端加速奖励广告
 */
class CloudSpeedUpRewardAd {
    /**
     * Used as the ad key only when AppConfig.fromNotification or AppConfig.debugEnabled is true;
     * see buildRewardAd.
     */
    private val adUnitId = "ca-app-pub-3940256099942544/5224354917"
    /**
     * Set true by the load listener's onAdLoaded; tryShowRewardAd will not show an ad while it is
     * false.
     */
    private var ready = false
    /**
     * Built on first access and reused for every later load and show on this instance.
     */
    private val rewardAd by lazy { buildRewardAd() }
    /**
     * Read once; readSpeedUpConfig never returns null, so config needs no null check.
     */
    private val config by lazy { readSpeedUpConfig() }
    private val dialogContent by lazy { config.dialogContent }
    private val placement = "cloud_export_speed_up"

    /**
     * 是否命中广告
     */
    fun isAdNeeded(ttid: String) = config.needAdByTTid(ttid)

    fun showRewardAd(
        activity: Activity,
        listener: AdListener3?,
    ) {
        // Timestamp of this show request, passed as the start time to every trackAdRequest call
        // made by the listener below, so all request events of one load share it.
        val requestId = System.currentTimeMillis()
        rewardAd.setShowListener(
            object : AdListener3 {
                // Starts when the listener is created, just before loading, and is reset in
                // onAdShown.
                var startTime: Long = System.currentTimeMillis()
                // A null info stops here without logging. Otherwise a map built from info is
                // filled with info's fields and the AdPlacementIds values and sent as an
                // impression revenue event; value holds whatever AdParamsUtils.putAdValues returns
                // for this placement.
                override fun onAdLoadStart(info: AdLoadInfo?) {
                    info ?: return
                    val params = AdEventMapFactory.newParamMap(info)
                    params["ad_value_support"] = info.count.toString()
                    params["ad_unit_id"] = info.adUnitId
                    params["result_platform"] = info.adId
                    params["platform"] = info.priority
                    params["display_type"] = "1"
                    params["value"] = AdParamsUtils.putAdValues(
                        params,
                        "placement",
                        placement,
                        info,
                        "adValue",
                    )
                    params["currencyCode"] = info.errorMessage
                    params["precisionType"] = info.ecpm
                    params["response_ad_id"] = info.extraInfo
                    params["template_id"] = AdPlacementIds.appOpenAdId
                    params["category_id"] = AdPlacementIds.bannerAdId
                    params["traceId"] = AdPlacementIds.interstitialAdId
                    params["from"] = AdPlacementIds.rewardAdId

                    AdAnalytics.trackAdImpressionRevenue(params, info)
                }

                override fun onAdLoadEnd(info: AdLoadInfo?) {
                }

                override fun onAdStart() {
                }

                override fun onSAASResult(
                    hasResult: Boolean,
                    requestList: List<SaasAdRequestResultItem>,
                    winner: SaasAdRequestResultItem?,
                    sessionId: String?,
                ) {
                    super.onSAASResult(hasResult, requestList, winner, sessionId)
                    // Reports the bidding outcome under this placement with slot string "1", the
                    // same string trackMiddleAdRequest gets below; sessionId is not passed.
                    AdAnalytics.trackAdBiddingResult(
                        placement,
                        "1",
                        hasResult,
                        requestList,
                        winner,
                    )
                }

                override fun onAdClosed(placement: String?) {
                }

                override fun onAdShown(adItem: AdItem?) {
                    // After this, a costTime measures from display rather than from load start.
                    startTime = System.currentTimeMillis()
                    val map = HashMap<String, String>().apply {
                        put("ad_source", "admob")
                        put("ad_format", "reward")
                        put("from", placement)
                        put("action", "start")
                    }
                    AdAnalytics.trackAdRequest(map, adItem, requestId, true)
                }

                override fun onAdFailedToLoad(
                    code: String,
                    errorMsg: String,
                    adItem: AdItem?,
                    adSource: Int,
                ) {
                    // Measured before forwarding. Example: startTime 1000 and a failure at 1450
                    // give costTime "450".
                    val costTime = System.currentTimeMillis() - startTime
                    // The caller hears about every failure, adSource 4 included, even though that
                    // case returns just below without logging.
                    listener?.onAdFailedToLoad(
                        code,
                        errorMsg,
                        adItem,
                        adSource,
                    )
                    if (adSource == 4) return
                    val map = HashMap<String, String>().apply {
                        put("action", "failed")
                        put("ad_source", "admob")
                        put("ad_format", "reward")
                        put("from", placement)
                        put("errorCode", code)
                        put("errorMsg", errorMsg)
                        put("costTime", costTime.toString())
                    }
                    AdAnalytics.trackAdRequest(
                        map,
                        adItem,
                        requestId,
                        true,
                        code,
                    )
                }

                override fun onSAASEachRequestResult(
                    isSuccess: Boolean,
                    adItem: AdItem?,
                    adLoadCode: String?,
                    errorMessage: String?,
                ) {
                    if (isSuccess) {
                        val map = HashMap<String, String>().apply {
                            put("action", "success")
                            put("ad_source", "admob")
                            put("ad_format", "reward")
                            put("from", placement)
                        }
                        AdAnalytics.trackAdRequest(map, adItem, requestId, true)
                    } else {
                        val map = HashMap<String, String>().apply {
                            put("action", "failed")
                            put("ad_source", "admob")
                            put("ad_format", "reward")
                            put("from", placement)
                            // The map holds non-null Strings, so a missing code or message is
                            // stored as an empty string; adLoadCode itself still goes to
                            // trackAdRequest as is.
                            put("errorCode", adLoadCode ?: "")
                            put("errorMsg", errorMessage ?: "")
                        }

                        AdAnalytics.trackAdRequest(
                            map,
                            adItem,
                            requestId,
                            true,
                            adLoadCode,
                        )
                    }
                }

                override fun onAdLoaded(adItem: AdItem?, adSource: Int) {
                    // ready is set before the caller is told, so a caller that reacts to
                    // onAdLoaded by calling tryShowRewardAd finds the ad ready.
                    ready = true
                    val costTime = System.currentTimeMillis() - startTime
                    listener?.onAdLoaded(adItem, adSource)
                    if (adSource == 4) return
                    val map = HashMap<String, String>().apply {
                        put("action", "success")
                        put("ad_source", "admob")
                        put("ad_format", "reward")
                        put("from", placement)
                        put("costTime", costTime.toString())
                    }
                    AdAnalytics.trackAdRequest(map, adItem, requestId, true)
                }

            },
        )
        // The listener is attached before loading starts so no load callback is missed, and the
        // request event is logged before the load call.
        AdAnalytics.trackMiddleAdRequest(placement, "1")
        rewardAd.loadAdIfNeeded(activity, true)
    }

    fun tryShowRewardAd(
        activity: Activity,
        listener: AdListener2?,
        onAdListener: AdCallback,
    ): Boolean {
        // Returns false only when the activity is still running and no ad has loaded. A finishing
        // activity returns true without showing anything, and a ready ad returns true after
        // showAd.
        if (!activity.isFinishing) {
            if (ready) {
                // Dismissal runs notifyDismiss, which ends middle-ad tracking before calling
                // onFinished.
                rewardAd.setCloseListener { onAdListener.notifyDismiss() }
                // Each callback forwards to listener, when one is given, and then logs its own
                // analytics event.
                rewardAd.setAdListener(object : AdListener2() {
                    override fun onAdLoaded(adItem: AdItem) {
                        listener?.onAdLoaded(adItem)
                        val map = HashMap<String, String>().apply {
                            put("ad_format", "reward")
                            put("from", placement)
                        }
                        AdAnalytics.trackAdClick(map, adItem)
                    }

                    override fun onAdShown(adItem: AdItem?) {
                        listener?.onAdShown(adItem)
                        val map = HashMap<String, String>().apply {
                            put("ad_source", "admob")
                            put("ad_format", "reward")
                            put("from", placement)
                        }
                        AdAnalytics.trackAdClose(map, adItem)
                    }

                    override fun onAdClicked(adItem: AdItem) {
                        // Besides the tracking events, a click records this placement in
                        // AdStateHolder and counts a shown ad in the interstitial cycle.
                        AdStateHolder.statusMessage = placement
                        AdAnalytics.trackMiddleAdStart(placement, adItem)
                        listener?.onAdClicked(adItem)
                        val map = HashMap<String, String>().apply {
                            put("ad_source", "admob")
                            put("ad_format", "reward")
                            put("from", placement)
                        }
                        AdAnalytics.trackAdPlay(map, adItem)
                        SubsAndAdsCycleHelper.InterstitialCycle.recordShown()
                    }
                })
                // Both listeners are set before showAd so that its callbacks reach them.
                rewardAd.showAd(activity)
            } else {
                return false
            }
        }
        return true
    }

    /**
     * Creates the client with the application context. Its key list comes from config: adUnitId
     * when fromNotification or debugEnabled is true, otherwise the other fixed key.
     */
    private fun buildRewardAd() = RewardAdClientProxy(AppContextHolder.getContext(), Vendor.ADMOB).apply {
        setAdIdList(
            config,
            config?.userRequestMode,
            "cloudSpeedUpRewardAdConfig",
            config.getAdmobKeyList(
                if (!AppConfig.fromNotification && !AppConfig.debugEnabled) {
                    "ca-app-pub-0000000000000000/0000000000"
                } else {
                    adUnitId
                },
            ),
        )
    }

    companion object {
        @JvmStatic
        fun readSpeedUpConfig(): CloudSpeedUpAdConfig {
            // Falls back to a default CloudSpeedUpAdConfig when the loaded config or this field is
            // null, so callers always get an object.
            return AdConfigManager.instance.loadAllConfig().adConfig?.cloudSpeedUpRewardAdConfig
                ?: CloudSpeedUpAdConfig()
        }
    }

    /**
     * Returns the lazily read text, fixed after the first call on this instance.
     */
    fun getDialogContentText(): String = dialogContent

    private fun AdCallback.notifyDismiss() {
        // Ends middle-ad tracking first, then lets the callback finish.
        AdAnalytics.trackMiddleAdFinish()
        onFinished()
    }

}
