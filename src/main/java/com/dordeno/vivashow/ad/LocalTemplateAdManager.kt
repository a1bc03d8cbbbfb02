/*
 * Manages one interstitial ad placement. It decides whether the ad may show, loads it through a
 * FallbackAdClientProxy, shows it, and records analytics events along the way. The single instance
 * reads its config once when it is built and keeps a daily show count that is mirrored in
 * preferences under the two companion keys. Callers check isAdAvailable or canShowAdAt, call
 * loadAdWithListener to create the client and start a load, and then call showAd.
 * TrackingAdListener writes back into the manager's adShowing, showCount and lastShowTime, so the
 * daily cap also counts shows from earlier sessions on the same day.
 */
package com.dordeno.vivashow.ad

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import app.config3.AppConfig
import app.config3.AppPackageUtils
import app.config3.PreferenceHelper
import appcontext.AppContextHolder
import com.privatra.lite.video.editor.ad.AdLongLogHelper
import com.privatra.lite.video.editor.helper.AdLogHelper
import com.privatra.lite.video.editor.page.AdParamsUtils
import com.dordeno.vivashow.config.AdConfig
import com.dordeno.vivashow.config.TemplatePreviewBackAdConfig
import com.dordeno.vivashow.lib.ad.AdItem
import com.dordeno.vivashow.lib.ad.AdListener2
import com.dordeno.vivashow.lib.ad.AdListener3
import com.dordeno.vivashow.lib.ad.AdLoadInfo
import com.dordeno.vivashow.lib.ad.FallbackAdClientProxy
import com.dordeno.vivashow.lib.ad.SaasAdRequestResultItem
import com.dordeno.vivashow.lib.ad.AdPlacementIds
import com.dordeno.vivashow.lib.ad.Vendor
import com.dordeno.vivashow.lib.ad.utils.AdStateHolder
import com.dordeno.vivashow.utils.DateUtils2
import app.log.Logger

/**
 * 处理本地模板插屏广告
 */
class LocalTemplateAdManager private constructor() : InterstitialAdController {
    /**
     * Stays null until initAdClient runs. After that one client is kept and reused for every later
     * load and show.
     */
    private var adClient: FallbackAdClientProxy? = null
    private var adConfig: TemplatePreviewBackAdConfig? = null
    /**
     * Set to true in onAdOpened and back to false in onAdClosed. hasCache reports this flag.
     */
    private var adShowing = false
    private var lastShowTime: Long = 0
    /**
     * Counts the ads opened on the day of lastShowTime. isAdAvailable compares it against
     * maxAdDisplayed.
     */
    private var showCount = 0

    init {
        // Takes the first component of the loaded result. If either the config or its
        // localTemplateExportAdConfig is null, adConfig stays null until the default below is
        // assigned.
        val config: AdConfig? = AdConfigManager.loadAllConfig().component1()
        val localTemplateExportAdConfig: TemplatePreviewBackAdConfig? =
            config?.localTemplateExportAdConfig
        if (localTemplateExportAdConfig != null) {
            adConfig = config?.localTemplateExportAdConfig
        }
        // Nothing else assigns adConfig, so from here on it is never null, which the later !! uses
        // depend on.
        if (adConfig == null) {
            adConfig = TemplatePreviewBackAdConfig()
        }
        Logger.debug(TAG, "[init] adConfig: $adConfig")
        // Restores today's show count from preferences. It runs here and again before each cap check.
        validateDate()
    }

    /**
     * The client and its id list are built only on the first call. Later calls keep the existing
     * client, so the AppConfig flags are read just once, at that first call.
     */
    private fun initAdClient() {
        if (adClient == null) {
            val context = AppContextHolder.getAppContext()
            adClient = FallbackAdClientProxy(context, Vendor.ADMOB)
            adClient?.let { client ->
                val adIdList = if (AppConfig.fromNotification || AppConfig.isDebug) {
                    adConfig!!.getAdmobKeyList("ca-app-pub-3940256099942544/8691691433")
                } else {
                    adConfig!!.getAdmobKeyList("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX")
                }
                client.setAdIdList(
                    adConfig,
                    adConfig?.userRequestMode,
                    "localTemplateExportAdConfig",
                    adIdList
                )
            }
        }
    }

    /**
     * Returns true when DateUtils2.isOlderThanHours reports that the first install time is not
     * older than period hours. A true result blocks the ad in isAdAvailable.
     */
    private fun isNewUser(period: Int): Boolean {
        val firstInstall = AppPackageUtils.getFirstInstallTime(
            AppContextHolder.getAppContext(),
            AppContextHolder.appContext.packageName
        )
        val isNewUser = !DateUtils2.isOlderThanHours(firstInstall, period)
        Logger.debug(TAG, "[isNewUser] first: $firstInstall isNewUser: $isNewUser")
        return isNewUser
    }

    /**
     * 读取当天的广告展示次数，不是当天则清除计数
     */
    private fun validateDate() {
        // Reads the stored time of the last opened ad. The default of 0 applies when no ad has
        // ever been opened.
        lastShowTime = PreferenceHelper.getLong(KEY_LAST_EXPORT_TIME, 0)
        if (DateUtils2.isToday(lastShowTime)) {
            AdLongLogHelper.logLong(StringBuilder("[validateDate] is today: "), lastShowTime, TAG)
            showCount = PreferenceHelper.getInt(KEY_DAILY_EXPORT_COUNT, 0)
        } else {
            AdLongLogHelper.logLong(StringBuilder("[validateDate] is not today "), lastShowTime, TAG)
            // The stored count is removed and the in-memory showCount is reset to 0, while
            // the old timestamp stays stored.
            PreferenceHelper.remove(KEY_DAILY_EXPORT_COUNT)
            showCount = 0
        }
    }

    override fun loadAd() {
        adClient?.onDestroy()
    }

    override fun hasCache(): Boolean {
        return adShowing
    }

    /**
     * The checks run in order and the first one that fails returns false: config present, isOpen,
     * new-user protection, daily cap, and then ProManager. For example, with maxAdDisplayed 3, a
     * showCount of 3 blocks the ad and a showCount of 2 lets it through. A maxAdDisplayed of 0
     * always blocks it.
     */
    override fun isAdAvailable(): Boolean {
        if (adConfig == null) {
            Logger.debug(TAG, "[shouldShowAd] false because - adConfig == null")
            return false
        }
        if (!adConfig!!.isOpen) {
            Logger.info(TAG, "[shouldShowAd] false because - isOpen = false")
            return false
        }
        if (isNewUser(adConfig!!.hourNewUserProtection)) {
            Logger.debug(
                TAG,
                "[shouldShowAd] false because - isNewUser :" + adConfig!!.hourNewUserProtection
            )
            return false
        }
        // The date is checked again here because the instance outlives a single day. Without this,
        // yesterday's count would still be held in memory after midnight.
        validateDate()
        if (adConfig!!.maxAdDisplayed <= showCount) {
            Logger.debug(TAG, "[shouldShowAd] false because - isUpToCount :" + true)
            return false
        }
        // A true canShow() from ProManager blocks the ad, so only a false result reaches the
        // return true below.
        if (ProManager.getInstance().canShow()) {
            Logger.debug(TAG, "[shouldShowAd] false because - isEffectiveAdPro :" + true)
            return false
        }
        return true
    }

    /**
     * Returns true only when isAdAvailable passes and the position matches the configured one. For
     * example, with showAdPosition 2 in the config, a call with 1 returns false.
     */
    override fun canShowAdAt(showAdPosition: Int): Boolean {
        if (isAdAvailable()) {
            if (adConfig == null) {
                return false
            }
            if (showAdPosition == adConfig!!.showAdPosition) {
                return true
            }
            return false
        }
        return false
    }

    /**
     * A load starts only when the client neither canShow() nor isAdLoaded. Otherwise the listener
     * gets onAdLoaded(null) at once. If the client is still null after initAdClient, the method
     * only logs.
     */
    override fun loadAdWithListener(activity: FragmentActivity, listener: AdListener3?) {
        initAdClient()
        if (adClient != null) {
            if (!adClient!!.canShow() && !adClient!!.isAdLoaded) {
                Logger.info(TAG, "AD: preloadAd Start")
                // Captured once for each load request, so every request event tracked by the
                // listener below is measured from this moment.
                val requestStartTime = AdAnalytics.currentTimeMillis()
                // Each call installs a new listener that captures this call's listener and
                // requestStartTime. The listener replaces the one set by any earlier load.
                adClient!!.setShowListener(object : AdListener3 {
                    override fun onAdStart() {
                    }

                    // Holds the time of onAdShown on this listener instance. The costTime values
                    // in the failure and load callbacks subtract it.
                    var startTime: Long = 0

                    override fun onAdLoadStart(loadInfo: AdLoadInfo?) {
                        val info = loadInfo!!
                        // The map is built from info, filled with the listed fields under these
                        // keys, and sent with info to trackAdImpressionRevenue.
                        val map = AdEventMapFactory.newParamMap(info)
                        map["ad_value_support"] = info.count.toString()
                        map["ad_unit_id"] = info.adUnitId
                        map["result_platform"] = info.adId
                        map["platform"] = info.priority
                        map["display_type"] = "2"
                        map["value"] = AdParamsUtils.putAdValues(
                            map,
                            "placement",
                            "video_make",
                            info,
                            "adValue"
                        )
                        map["currencyCode"] = info.errorMessage
                        map["precisionType"] = info.ecpm
                        map["response_ad_id"] = info.extraInfo
                        map["template_id"] = AdPlacementIds.appOpenAdId
                        map["category_id"] = AdPlacementIds.bannerAdId
                        map["traceId"] = AdPlacementIds.interstitialAdId
                        map["from"] = AdPlacementIds.rewardAdId
                        AdAnalytics.trackAdImpressionRevenue(map, info)
                    }

                    override fun onAdLoadEnd(info: AdLoadInfo?) {
                    }

                    override fun onAdShown(item: AdItem?) {
                        startTime = System.currentTimeMillis()
                        val map = HashMap<String, String>()
                        AdChannelUtils.putAdChannel(adConfig, map, "ad_source", "from", "video_make")
                        map["ad_format"] = "Interstitial"
                        map["action"] = "start"
                        AdAnalytics.trackAdRequest(map, item, requestStartTime, true)
                    }

                    override fun onAdFailedToLoad(
                        code: String,
                        errorMsg: String,
                        item: AdItem?,
                        flag: Int,
                    ) {
                        val end = System.currentTimeMillis()
                        AdLogHelper.logWithPrefix("AD: preloadAd onAdFailedToLoad = ", code, TAG)
                        // The caller is notified before the flag check, so it hears about
                        // every failure, even ones that are not tracked.
                        listener?.onAdFailedToLoad(code, errorMsg, item, flag)
                        // When flag is 4 the caller is still notified, but no AD_REQUEST event
                        // is recorded.
                        if (flag == 4) {
                            return
                        }
                        val map = HashMap<String, String>()
                        AdChannelUtils.putAdChannel(adConfig, map, "ad_source", "from", "video_make")
                        map["ad_format"] = "Interstitial"
                        map["action"] = "failed"
                        map["errorCode"] = code
                        map["errorMsg"] = errorMsg
                        map["costTime"] = (end - startTime).toString()
                        AdAnalytics.trackAdRequest(map, item, requestStartTime, true, code)
                    }

                    override fun onAdLoaded(item: AdItem?, flag: Int) {
                        val end = System.currentTimeMillis()
                        Logger.info(TAG, "AD: preloadAd onAdLoaded")
                        listener?.onAdLoaded(item, flag)
                        // As with failures, flag 4 is passed to the caller but not recorded as
                        // a success event.
                        if (flag == 4) {
                            return
                        }
                        val map = HashMap<String, String>()
                        AdChannelUtils.putAdChannel(adConfig, map, "ad_source", "from", "video_make")
                        map["ad_format"] = "Interstitial"
                        map["action"] = "success"
                        map["costTime"] = (end - startTime).toString()
                        AdAnalytics.trackAdRequest(map, item, requestStartTime, true)
                    }

                    override fun onAdClicked(item: AdItem?) {

                    }

                    // Records one request event for each SAAS request. On failure msg is used as
                    // both the errorCode entry and the code argument. A null msg becomes the text
                    // "null" through toString, while a null result becomes an empty string.
                    override fun onSAASEachRequestResult(
                        isSuccess: Boolean,
                        adItem: AdItem?,
                        msg: String?,
                        result: String?,
                    ) {
                        if (isSuccess) {
                            val map = HashMap<String, String>()
                            AdChannelUtils.putAdChannel(adConfig, map, "ad_source", "from", "video_make")
                            map["ad_format"] = "Interstitial"
                            map["action"] = "success"
                            AdAnalytics.trackAdRequest(map, adItem, requestStartTime, true)
                        } else {
                            val map = HashMap<String, String>()
                            AdChannelUtils.putAdChannel(adConfig, map, "ad_source", "from", "video_make")
                            map["ad_format"] = "Interstitial"
                            map["action"] = "failed"
                            map["errorCode"] = msg.toString()
                            map["errorMsg"] = result ?: ""
                            AdAnalytics.trackAdRequest(map, adItem, requestStartTime, true, msg)
                        }
                    }

                    override fun onAdClosed(platform: String?) {

                    }

                    // Runs the interface's default handling first, then records the overall
                    // bidding outcome, including the winner, under "video_make" with display type
                    // "2".
                    override fun onSAASResult(
                        isSuccess: Boolean,
                        requestList: List<SaasAdRequestResultItem>,
                        winner: SaasAdRequestResultItem?,
                        result: String?,
                    ) {
                        super.onSAASResult(isSuccess, requestList, winner, result)
                        AdAnalytics.trackAdBiddingResult("video_make",
                                "2",
                                isSuccess,
                                requestList,
                                winner,
                                result)
                    }
                })
                // The request event is tracked before loadAd is called, so it is recorded even if
                // loading fails at once.
                AdAnalytics.trackMiddleAdRequest("video_make", "2")
                adClient!!.loadAd(activity)
            } else {
                Logger.info(TAG, "AD: preloadAd not Start, isAdLoading already")
                listener?.onAdLoaded(null)
            }
        } else {
            Logger.info(TAG, "AD: preloadAd NOT, adClientProxy= NULL")
        }
    }

    /**
     * Returns false until initAdClient has created the client.
     */
    override fun isAdLoaded(): Boolean {
        if (adClient != null) {
            return adClient!!.isAdLoaded
        }
        return false
    }

    /**
     * Returns true as soon as presentAd is called. Whether the ad actually opens is reported later
     * through the listener's callbacks.
     */
    override fun showAd(activity: FragmentActivity, listener: AdListener2): Boolean {
        initAdClient()
        // Showing requires hasLoadedAd(). A client that reports loaded but not ready returns false
        // here.
        if (adClient != null && adClient!!.hasLoadedAd()) {
            Logger.debug(TAG, "[showAd] prepare to show ad")
            presentAd(activity, listener)
            return true
        }
        return false
    }

    /**
     * Unlike showAd, this does not check hasLoadedAd. It installs a fresh TrackingAdListener on
     * every call and always returns true. It calls initAdClient itself, so it also works when
     * called directly.
     */
    fun presentAd(activity: Activity?, adListener: AdListener2?): Boolean {
        initAdClient()
        adClient!!.setAdListener(TrackingAdListener(adListener, this))
        adClient!!.showAd(activity)
        Logger.info(TAG, "AD: call showAd")
        return true
    }

    /**
     * A nested class rather than an inner one, so the manager is passed in as owner. It updates
     * owner's fields before or alongside forwarding each callback to the optional listener.
     */
    class TrackingAdListener(private val listener: AdListener2?, private val owner: LocalTemplateAdManager) : AdListener2() {
        override fun onAdClicked(adItem: AdItem) {
            Logger.info(TAG, "AD: onAdClicked")
            listener?.onAdClicked(adItem)
            val map = HashMap<String, String>()
            map["ad_format"] = "Interstitial"
            map["from"] = "video_make"
            AdAnalytics.trackAdClick(map, adItem)
        }

        override fun onAdClosed(item: AdItem?) {
            Logger.info(TAG, "AD: onAdClosed")
            // adShowing is cleared before the caller is notified, so code run from the caller's
            // onAdClosed already sees the ad as no longer showing.
            owner.adShowing = false
            listener?.onAdClosed(item)
            val map = HashMap<String, String>()
            AdChannelUtils.putAdChannel(owner.adConfig, map, "ad_source", "ad_format", "Interstitial")
            map["from"] = "video_make"
            AdAnalytics.trackAdClose(map, item)
        }

        /**
         * Only forwards the error. No counters or flags change, so an error leaves adShowing as it
         * was.
         */
        override fun onAdError(errorCode: Int) {
            listener?.onAdError(errorCode)
        }

        override fun onAdOpened(adItem: AdItem) {
            Logger.info(TAG, "AD: onAdOpened")
            AdStateHolder.statusMessage = "video_make"
            owner.adShowing = true

            //更新缓存
            PreferenceHelper.putInt(KEY_DAILY_EXPORT_COUNT, ++owner.showCount);
            val currentTimeMillis = System.currentTimeMillis()
            owner.lastShowTime = currentTimeMillis
            // Saving the time together with the count keeps validateDate from clearing the new
            // count as stale.
            PreferenceHelper.putLong(KEY_LAST_EXPORT_TIME, currentTimeMillis)
            val map = HashMap<String, String>()
            AdChannelUtils.putAdChannel(owner.adConfig, map, "ad_source", "ad_format", "Interstitial")
            map["from"] = "video_make"
            AdAnalytics.trackAdPlay(map, adItem)
            listener?.onAdOpened(adItem)
            // The shown ad is recorded with the interstitial cycle helper only after the caller's
            // onAdOpened has run.
            SubsAndAdsCycleHelper.InterstitialCycle.recordShown()
        }

    }

    companion object {
        const val TAG = "LocalTemplateAd"
        /**
         * These are the preference keys under which the daily count and the last show time are
         * stored. Renaming either key drops the saved values, and the count restarts from 0.
         */
        const val KEY_DAILY_EXPORT_COUNT = "SP_KEY_L_T_E_A_C_D_V432"
        const val KEY_LAST_EXPORT_TIME = "SP_KEY_LAST_LOC_TEMP_EXP_MILLI_V432S"

        /**
         * Created on first access through instance, which is also when the config is read and the
         * stored daily count is restored.
         */
        private var sInstance: LocalTemplateAdManager? = null

        @JvmStatic
        val instance: LocalTemplateAdManager
            get() {
                if (sInstance == null) {
                    sInstance = LocalTemplateAdManager()
                }
                return sInstance!!
            }
    }
}
