/*
 * Drives one rewarded ad, obtained through RewardAdClientProxy on AdMob, that a user can watch to
 * remove a floating gift banner. A single shared helper reads its FloatBannerAdConfig once from
 * AdConfigManager and creates the ad client lazily on first use. Callers either preload with
 * preloadAd or call showRewardedAd, which shows a loaded ad at once or installs listeners and
 * starts a load. Each path installs its own show and close listeners on the one client, so the
 * most recent call decides which callbacks fire. Load, show, click, close and bidding outcomes are
 * reported to AdAnalytics under the "closeFloatBanner" placement.
 */
package com.dordeno.vivashow.ad

import android.app.Activity
import app.config3.AppConfig
import appcontext.AppContextHolder
import com.privatra.lite.video.editor.helper.AdLogHelper
import com.privatra.lite.video.editor.page.AdParamsUtils
import com.dordeno.vivashow.config.AdConfig
import com.dordeno.vivashow.config.FloatBannerAdConfig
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
import maps.MapBuilder

/**
 * The constructor is private, so the only instance comes from helperInstance and every caller
 * shares its config, adClient, rewarded flag and loadStartTime.
 */
class FloatBannerAdPresenterHelperImpl private constructor() {
    /**
     * Reset to false at the start of showRewardedAd and preloadAd, and set to true only when the
     * client's close listener fires one of the rewardAndNotify methods.
     */
    var rewarded = false

    // 广告配置
    var config: FloatBannerAdConfig?

    // 真实广告
    private var adClient: RewardAdClientProxy? = null

    companion object {
        const val TAG = "EnterFloatBannerAdPresenterHelperImpl"

        private var instance: FloatBannerAdPresenterHelperImpl? = null

        /**
         * Creates the instance on first access and returns that same object afterwards; the getter
         * never returns null even though the type allows it.
         */
        val helperInstance: FloatBannerAdPresenterHelperImpl?
            get() {
                if (instance == null) {
                    instance = FloatBannerAdPresenterHelperImpl()
                }
                return instance
            }
    }

    /**
     * Runs once per instance, so later changes to AdConfigManager's config are not picked up by an
     * existing helper.
     */
    init {
        val adConfig: AdConfig? = AdConfigManager.instance.adConfig

        config = adConfig?.closeFloatBannerAdConfig
        // These defaults only fill missing popup fields of a config that was actually loaded.
        if (config?.popupWindowTitle == null)
            config?.popupWindowTitle = "Remove gift"

        if (config?.popupWindowText == null)
            config?.popupWindowText = "You can watch an ad to remove this gift"

        // After this line config is non-null, which the later config!! uses rely on as long as no
        // caller assigns null to the public property.
        if (config == null) {
            config = FloatBannerAdConfig("", "")
        }

        Logger.info(TAG, "[init] FloatBannerAdConfig: $config")
    }

    /**
     * Idempotent: only the first call builds the client, so key selection and setAdIdList happen
     * once and later config changes do not reach an existing client.
     */
    private fun ensureAdClient() {
        if (adClient != null) return

        adClient = RewardAdClientProxy(
            AppContextHolder.getContext(),
            Vendor.ADMOB
        )

        // Default key, used when the configured key comes back null or empty.
        val googleAdKey = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"

        // Test builds use the public AdMob sample unit; an empty configured key falls back to the default one
        val adKey = (if (AppConfig.fromNotification || AppConfig.debugEnabled) "ca-app-pub-3940256099942544/5224354917" else config!!.getAdmobKey(
            googleAdKey
        )).takeIf { !it.isNullOrEmpty() } ?: googleAdKey

        // Passes the config, its request mode and the "closeFloatBannerAdConfig" name, plus the
        // key list that config builds from the chosen adKey.
        adClient!!.setAdIdList(
            config,
            config?.userRequestMode ?: null,
            "closeFloatBannerAdConfig",
            config!!.getAdmobKeyList(adKey)
        )
    }

    /**
     * Reports false before ensureAdClient has ever run, since there is no client yet.
     */
    fun isAdLoaded(): Boolean {
        return adClient?.isAdLoaded() ?: false
    }


    /**
     * True only when a config exists and its switchIsOn() returns true.
     */
    fun isSwitchOn(): Boolean {
        // 配置开
        config?.let { config ->
            if (config.switchIsOn()) {
                return true
            }
        }
        return false
    }

    /**
     * Returns true only when popShow is exactly 0; for example popShow 1 or any other value gives
     * false, as does a missing config.
     */
    fun isPopAllowed(): Boolean {
        config?.let { config ->
            // 需要弹窗
            val popShow = config.popShow
            if (popShow == 0) {
                return true
            }
        }
        return false
    }








    /**
     * Open report with ad source, placement and reward format, sent through trackAdPlay.
     */
    private fun reportRewardOpen(item: AdItem?) {
        val params = HashMap<String, String>()
        params["ad_source"] = config!!.adChannelForUserBehavior
        params["from"] = "closeFloatBanner"
        params["ad_format"] = "reward"
        AdAnalytics.trackAdPlay(params, item)
    }

    /**
     * Builds the request-outcome report shared by both listener sets; optional fields are left out
     * rather than sent empty.
     */
    private fun reportEvent(
        action: String,
        errorCode: String?,
        errorMsg: String?,
        item: AdItem?,
        startTime: Long,
        loadOnly: Boolean,
        costTime: Long = 0L
    ) {
        val params = HashMap<String, String>()
        params["ad_source"] = config!!.adChannelForUserBehavior
        params["from"] = "closeFloatBanner"
        params["ad_format"] = "reward"
        params["action"] = action

        // Any non-null code is sent, even an empty one, unlike errorMsg below.
        if (errorCode != null) {
            params["errorCode"] = errorCode.toString()
        }

        var finalErrMsg = errorMsg
        // A null or empty message adds no errorMsg key.
        if (finalErrMsg != null && finalErrMsg.isNotEmpty()) {
            params["errorMsg"] = finalErrMsg
        }

        var finalCostTime = costTime
        // Zero is the default, so calls that omit costTime, such as the per-request bidding
        // results, send no costTime key; for example a load finishing 850 ms after onAdShown sends
        // "850".
        if (finalCostTime > 0) {
            params["costTime"] = finalCostTime.toString()
        }

        // errorCode is passed separately as well as inside params, and startTime is the load start
        // supplied by the caller rather than requestStartTime.
        AdAnalytics.trackAdRequest(
            params,
            item,
            startTime,
            loadOnly, errorCode
        )
    }

    /**
     * Unlike the open and close reports, this one carries no ad_source entry.
     */
    private fun reportRewardClick(item: AdItem?) {
        val params = HashMap<String, String>()
        params["from"] = "closeFloatBanner"
        params["ad_format"] = "reward"
        AdAnalytics.trackAdClick(params, item)
    }

    private fun reportRewardClose(item: AdItem?) {
        val params = HashMap<String, String>()
        params["ad_source"] = config!!.adChannelForUserBehavior
        params["from"] = "closeFloatBanner"
        params["ad_format"] = "reward"
        AdAnalytics.trackAdClose(params, item)
    }

    /**
     * Reports a cancel against the client's current item and the load start recorded by
     * showRewardedAd; loadStartTime stays 0 if no load has started through that method.
     */
    fun reportCancel() {
        val params: HashMap<String, String> =
            MapBuilder.of(
                "from",
                "closeFloatBanner",
                "ad_format",
                "reward"
            )
        params["action"] = "cancel"
        AdAnalytics.trackAdRequest(
            params,
            adClient?.currentIndex,
            loadStartTime,
            false
        )
    }

    /**
     * Written only by showRewardedAd; preloadAd uses a local of the same name, so preloading does
     * not change this field.
     */
    var loadStartTime: Long = 0L

    /**
     * Always returns true: either a loaded ad is shown, an ad that can already be shown is left as
     * is, or a load is started.
     */
    fun showRewardedAd(
        activity: Activity,
        adListener3: AdListener3?,
        listener: AdListener2,
        onAdListener: AdCallback
    ): Boolean {
        // Cleared before anything else so a reward from an earlier show cannot carry over.
        rewarded = false
        ensureAdClient()

        // Replaces any close listener installed by preloadAd, so closing now finishes through
        // onAdListener instead of adListener3.
        adClient!!.setCloseListener {
            rewardAndNotify(onAdListener)
        }

        // On this path the show listener is not replaced, so whichever one was installed earlier
        // keeps receiving the client's callbacks.
        if (adClient!!.isAdLoaded()) {
            Logger.info(TAG, "[showAd] prepare to show ad")
            showAd(activity, listener)
            return true;
        }
        Logger.debug(TAG, "AD: start loadAd")

        // Taken before the listener is installed; every report below uses it as its start time.
        loadStartTime = System.currentTimeMillis()

        adClient!!.setShowListener(
            object : AdListener3 {
                var requestStartTime: Long = 0

                override fun onAdShown(item: AdItem?) {
                    // Marks the start for costTime in onAdLoaded and onAdFailedToLoad; it stays 0
                    // until this callback runs.
                    requestStartTime = System.currentTimeMillis()
                    reportEvent(
                        "start",
                        null, null, item, loadStartTime, false
                    )
                }

                override fun onAdClicked(item: AdItem?) {
                    // This callback triggers showing the ad through showAd, skipped once the
                    // activity is finishing.
                    if (activity.isFinishing) return
                    showAd(activity, listener)
                }

                override fun onAdLoaded(adItems: AdItem?, flag: Int) {
                    // Elapsed milliseconds since onAdShown recorded requestStartTime.
                    val costTime = System.currentTimeMillis() - requestStartTime
                    Logger.debug(TAG, "AD: onAdLoaded")
                    adListener3?.onAdLoaded(adItems, flag)
                    // Flag 4 results still reach adListener3, but no success event is reported
                    // for them.
                    if (flag == 4) return
                    reportEvent(
                        "success",
                        null, null, adItems, loadStartTime, false, costTime
                    )
                }

                override fun onAdFailedToLoad(
                    code: String,
                    errorMsg: String,
                    adItems: AdItem?,
                    flag: Int
                ) {
                    val costTime = System.currentTimeMillis() - requestStartTime
                    AdLogHelper.logWithPrefix("AD: onAdFailedToLoad = ", code, TAG)
                    adListener3?.onAdFailedToLoad(code, errorMsg, adItems, flag)
                    if (flag == 4) return
                    reportEvent(
                        "failed",
                        code, errorMsg, adItems, loadStartTime, false, costTime
                    )
                }

                override fun onAdClosed(placementId: String?) {
                    adListener3?.onAdClosed(placementId)
                }

                override fun onAdLoadStart(loadInfo: AdLoadInfo?) {
                    // Throws if the client passes a null loadInfo.
                    val adLoadInfo = loadInfo!!
                    val data: HashMap<String, String?> = AdEventMapFactory.newParamMap(adLoadInfo)
                    data["ad_value_support"] = adLoadInfo.count.toString()
                    data["ad_unit_id"] = adLoadInfo.adUnitId
                    data["result_platform"] = adLoadInfo.adId
                    data["platform"] = adLoadInfo.priority
                    data["display_type"] = "1"
                    // The value entry is whatever putAdValues returns after it has received the
                    // map; the remaining entries copy AdLoadInfo fields under the keys as written.
                    data["value"] = AdParamsUtils.putAdValues(
                        data,
                        "placement",
                        "closeFloatBanner",
                        adLoadInfo,
                        "adValue"
                    )
                    data["currencyCode"] = adLoadInfo.errorMessage
                    data["precisionType"] = adLoadInfo.ecpm
                    data["response_ad_id"] = adLoadInfo.extraInfo
                    data["from"] = AdPlacementIds.rewardAdId
                    AdAnalytics.trackAdImpressionRevenue(data, adLoadInfo)
                }

                override fun onAdLoadEnd(adLoadInfo: AdLoadInfo?) {}

                override fun onSAASEachRequestResult(
                    isSuccess: Boolean,
                    adItems: AdItem?,
                    errorCode: String?,
                    errorMsg: String?
                ) {
                    // Each individual bidding request is reported as load-only, without a cost
                    // time, even though this listener belongs to the show path.
                    if (isSuccess) {
                        reportEvent(
                            "success",
                            null, null, adItems, loadStartTime, true
                        )
                    } else {
                        reportEvent(
                            "failed",
                            errorCode, errorMsg, adItems, loadStartTime, true
                        )
                    }
                }

                override fun onSAASResult(
                    isSuccess: Boolean,
                    resultItems: List<SaasAdRequestResultItem>,
                    winAdItem: SaasAdRequestResultItem?,
                    showRequestResult: String?
                ) {
                    // Keeps the default AdListener3 behaviour before adding the bidding report.
                    super.onSAASResult(isSuccess, resultItems, winAdItem, showRequestResult)
                    AdAnalytics.trackAdBiddingResult(
                        "closeFloatBanner",
                        "1",
                        isSuccess,
                        resultItems,
                        winAdItem
                    )
                }

                override fun onAdStart() {}
            })

        // If the client can already show, no request is tracked and no load is started.
        if (adClient?.canShow() == true) {
            return true
        }
        // The request is tracked before loadAdIfNeeded, so it is counted even if the client
        // decides no load is needed.
        AdAnalytics.trackMiddleAdRequest("closeFloatBanner", "1")
        adClient!!.loadAdIfNeeded(activity, false)
        return true
    }



    /**
     * Called from the close listener set in showRewardedAd; marks the reward and finishes through
     * the caller's AdCallback.
     */
    private fun rewardAndNotify(onAdListener: AdCallback) {
        Logger.debug(TAG, "AD: onAdRewarded")
        AdAnalytics.trackMiddleAdFinish()
        rewarded = true
        onAdListener.onFinished()
    }

    /**
     * Counterpart used by preloadAd; it signals the reward by calling onAdStart on the listener,
     * which may be null.
     */
    private fun rewardAndNotifyNullable(adListener3: AdListener3?) {
        Logger.debug(TAG, "AD: onAdRewarded")
        AdAnalytics.trackMiddleAdFinish()
        rewarded = true
        adListener3?.onAdStart()
    }

    /**
     * Returns false without touching the client when the activity is finishing; otherwise a new ad
     * listener replaces the previous one before every show.
     */
    fun showAd(activity: Activity, listener: AdListener2?): Boolean {
        ensureAdClient()

        if (activity.isFinishing) return false

        adClient!!.setAdListener(FloatBannerAdListener(listener, this))
        adClient!!.showAd(activity)

        Logger.debug(TAG, "AD: call showAd")
        return true;
    }

    /**
     * Forwards each callback to the caller's optional AdListener2 and adds a report through the
     * helper; the log text in each method is not the name of the method it sits in.
     */
    private class FloatBannerAdListener(
        private val listener: AdListener2?,
        private val helper: FloatBannerAdPresenterHelperImpl
    ) : AdListener2() {
        /**
         * Records the placement in AdStateHolder and starts the middle-ad report before
         * forwarding, then sends the open report.
         */
        override fun onAdClicked(adItem: AdItem) {
            AdStateHolder.statusMessage = "closeFloatBanner"
            Logger.debug(TAG, "AD: onAdOpened")
            AdAnalytics.trackMiddleAdStart(
                "closeFloatBanner",
                adItem
            )
            listener?.onAdClicked(adItem)
            helper.reportRewardOpen(adItem)
        }

        /**
         * Forwards the load callback and sends the click report.
         */
        override fun onAdLoaded(adItem: AdItem) {
            Logger.debug(TAG, "AD: onAdClicked")
            listener?.onAdLoaded(adItem)
            helper.reportRewardClick(adItem)
        }

        /**
         * Forwards the shown callback and sends the close report.
         */
        override fun onAdShown(item: AdItem?) {
            Logger.debug(TAG, "AD: onAdClosed")
            listener?.onAdShown(item)
            helper.reportRewardClose(item)
        }
    }

    /**
     * The adClient reference stays set after onDestroy, so ensureAdClient will not build a new
     * client later.
     */
    fun destroy() {
        adClient?.onDestroy()
    }


    /**
     * Starts a load without showing, using a show listener whose reports are all marked load-only.
     */
    fun preloadAd(activity: Activity, adListener3: AdListener3?) {
        rewarded = false
        ensureAdClient()

        if (adClient == null) {
            Logger.debug(TAG, "AD: preloadAd NOT, adClientProxy= NULL")
            return
        }

        // When an ad can already be shown, the listener gets the single-argument onAdLoaded with
        // null and no load or report happens.
        if (adClient!!.canShow()) {
            Logger.debug(TAG, "AD: preloadAd not Start, isAdLoading already")
            adListener3?.onAdLoaded(
                null
            );
            return
        }

        Logger.debug(TAG, "AD: preloadAd Start")

        // Local start time; it shadows the loadStartTime field, which therefore keeps any value
        // from showRewardedAd.
        val loadStartTime = System.currentTimeMillis()

        // Unlike the show path, this listener ignores clicks and does not start showing.
        adClient!!.setShowListener(
            object : AdListener3 {
            var requestStartTime: Long = 0

            override fun onAdStart() {}

            override fun onAdLoadStart(loadInfo: AdLoadInfo?) {
                val adLoadInfo = loadInfo!!
                val data: HashMap<String, String?> = AdEventMapFactory.newParamMap(adLoadInfo)
                data["ad_value_support"] = adLoadInfo.count.toString()
                data["ad_unit_id"] = adLoadInfo.adUnitId
                data["result_platform"] = adLoadInfo.adId
                data["platform"] = adLoadInfo.priority
                data["display_type"] = "1"
                data["value"] = AdParamsUtils.putAdValues(
                    data,
                    "placement",
                    "closeFloatBanner",
                    adLoadInfo,
                    "adValue"
                )
                data["currencyCode"] = adLoadInfo.errorMessage
                data["precisionType"] = adLoadInfo.ecpm
                data["response_ad_id"] = adLoadInfo.extraInfo
                data["from"] = AdPlacementIds.rewardAdId
                AdAnalytics.trackAdImpressionRevenue(data, adLoadInfo)
            }


            override fun onAdClicked(item: AdItem?) {}

            override fun onAdShown(item: AdItem?) {
                // Same start marker as the show path, but reported as load-only.
                requestStartTime = System.currentTimeMillis()
                reportEvent(
                    "start",
                    null, null, item, loadStartTime, true
                )
            }

            override fun onAdLoaded(adItems: AdItem?, flag: Int) {
                // Elapsed milliseconds since onAdShown in this listener; 0 was the starting value.
                val costTime = System.currentTimeMillis() - requestStartTime
                Logger.debug(TAG, "AD: preloadAd onAdLoaded")
                adListener3?.onAdLoaded(adItems, flag)
                // Same flag 4 rule as in showRewardedAd: forwarded to adListener3, not
                // reported.
                if (flag == 4) return
                reportEvent(
                    "success",
                    null, null, adItems, loadStartTime, true, costTime
                )
            }

            override fun onAdFailedToLoad(
                code: String,
                errorMsg: String,
                adItems: AdItem?,
                flag: Int
            ) {
                val costTime = System.currentTimeMillis() - requestStartTime
                AdLogHelper.logWithPrefix("AD: preloadAd onAdFailedToLoad = ", code, TAG)
                adListener3?.onAdFailedToLoad(code, errorMsg, adItems, flag)
                if (flag == 4) return
                reportEvent(
                    "failed",
                    code, errorMsg, adItems, loadStartTime, true, costTime
                )
            }

            override fun onAdClosed(placementId: String?) {
                adListener3?.onAdClosed(placementId)
            }

            override fun onAdLoadEnd(adLoadInfo: AdLoadInfo?) {}

            override fun onSAASEachRequestResult(
                isSuccess: Boolean,
                adItems: AdItem?,
                errorCode: String?,
                errorMsg: String?
            ) {
                if (isSuccess) {
                    reportEvent(
                        "success",
                        null, null, adItems, loadStartTime, true
                    )
                } else {
                    reportEvent(
                        "failed",
                        errorCode, errorMsg, adItems, loadStartTime, true
                    )
                }
            }

            override fun onSAASResult(
                isSuccess: Boolean,
                resultItems: List<SaasAdRequestResultItem>,
                winAdItem: SaasAdRequestResultItem?,
                showRequestResult: String?
            ) {
                super.onSAASResult(isSuccess, resultItems, winAdItem, showRequestResult)
                AdAnalytics.trackAdBiddingResult(
                    "closeFloatBanner",
                    "1",
                    isSuccess,
                    resultItems,
                    winAdItem
                )
            }
        })

        // A later showRewardedAd call replaces this with its own close listener.
        adClient?.setCloseListener {
            rewardAndNotifyNullable(adListener3);
        }

        AdAnalytics.trackMiddleAdRequest("closeFloatBanner", "1")
        // Calls loadAd directly, whereas showRewardedAd uses loadAdIfNeeded.
        adClient!!.loadAd(activity)
    }

}
