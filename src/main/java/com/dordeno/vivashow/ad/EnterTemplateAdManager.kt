/*
 * Decides whether, and then shows, an interstitial ad when the user enters the template preview
 * page, reporting every step to AdAnalytics under the "enter_preview" source. Page entries and ad
 * displays are counted per day; the counts live in fields and are mirrored to PreferenceHelper,
 * and validateDate reloads them or clears them when the stored timestamp is not from today.
 * canShowAd and isAdAvailable apply the config gates. showAd shows an ad that is already loaded,
 * showAdWithListener loads one and shows it from a callback, and loadAdWithListener only preloads.
 * ensureAdClient must run before the lazily built FallbackAdClientProxy is used, and each public
 * entry point calls it first.
 */
package com.dordeno.vivashow.ad

import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import app.config3.AppConfig
import app.config3.AppPackageUtils
import app.config3.PreferenceHelper
import app.log.Logger
import com.privatra.lite.video.editor.page.AdParamsUtils
import com.dordeno.vivashow.config.EnterTemplateAdConfig
import com.dordeno.vivashow.lib.ad.AdItem
import com.dordeno.vivashow.lib.ad.AdListener2
import com.dordeno.vivashow.lib.ad.AdListener3
import com.dordeno.vivashow.lib.ad.AdLoadInfo
import com.dordeno.vivashow.lib.ad.AdPlacementIds
import com.dordeno.vivashow.lib.ad.FallbackAdClientProxy
import com.dordeno.vivashow.lib.ad.SaasAdRequestResultItem
import com.dordeno.vivashow.lib.ad.Vendor
import com.dordeno.vivashow.lib.ad.utils.AdStateHolder
import com.dordeno.vivashow.utils.DateUtils2
import appcontext.AppContextHolder

/**
 * Singleton implementation of InterstitialAdController; callers reach it through getInstance
 * rather than the constructor.
 */
class EnterTemplateAdManager : InterstitialAdController {

    companion object {
        const val TAG = "EnterTemplateAd"

        /**
         * Preference key for the number of preview-page entries today; it is only trusted while
         * KEY_LAST_ENTER_VIDEO_MILLIS falls on today.
         */
        const val KEY_TODAY_ENTER_VIDEO_COUNT = "SP_KEY_TODAY_ENTER_VIDEO_COUNT"

        const val KEY_LAST_ENTER_VIDEO_MILLIS = "SP_KEY_LAST_ENTER_VIDEO_MILLIS"

        /**
         * Preference keys for the day's ad-display count and the time of the last display, paired
         * the same way as the entry keys above.
         */
        const val KEY_ENTER_VIDEO_AD_COUNT_DISPLAYED =
            "SP_KEY_ENTER_VIDEO_AD_COUNT_DISPLAYED"

        const val KEY_LAST_ENTER_VIDEO_AD_MILLIS = "SP_KEY_LAST_ENTER_VIDEO_AD_MILLIS"

        /**
         * Created on the first getInstance call and reused afterwards.
         */
        private var instance: EnterTemplateAdManager? = null

        @JvmStatic
        fun getInstance(): EnterTemplateAdManager {
            if (null == instance) {
                instance = EnterTemplateAdManager()
            }
            return instance!!
        }

        /**
         * Kept in the companion object and held only in memory, so the value resets when the
         * process restarts; at 0 the gap to now is huge and isTooShort returns false.
         */
        private var lastAdShowMillis = 0L
        /**
         * Stamped by the wrapped listener's onAdShown callback; only isRecentlyClosed reads it.
         */
        private var lastAdCloseMillis = 0L
    }

    /**
     * Never null once init has run, because init substitutes a default EnterTemplateAdConfig; the
     * many adConfig!! uses below depend on this.
     */
    var adConfig: EnterTemplateAdConfig? = null
    /**
     * Stays null until ensureAdClient builds it, and is never set back to null afterwards.
     */
    private var adClient: FallbackAdClientProxy? = null
    /**
     * Set to true in the wrapped onAdClicked callback and to false in onAdShown; hasCache returns
     * it.
     */
    private var adShowing = false

    /**
     * These four fields are in-memory copies of the preference values under the companion keys;
     * validateDate keeps them in step with the current day.
     */
    private var lastEnterVideoMillis = 0L //最近一次进入视频播放页的时间
    private var todayEnterVideoCount = 0  //今日进入视频播放页的次数
    private var lastAdMillis = 0L         //最近一次展示广告的时间
    private var adDisplayedCount = 0    //今日展示广告的次数

    init {
        // Destructuring takes only the first component of the loaded configuration.
        val (config) = AdConfigManager.loadAllConfig()
        if (config?.enterTemplateAdConfig != null) {
            adConfig = config.enterTemplateAdConfig
        }
        // Fallback for a missing enterTemplateAdConfig, so the rest of the class can assume a
        // config exists.
        if (adConfig == null) {
            adConfig = EnterTemplateAdConfig()
        }
        Logger.info(TAG, "[init] adConfig: $adConfig")
        // Loads the persisted counters at construction, so canShowAd sees correct numbers even
        // before recordEnter is called.
        validateDate()
    }

    /**
     * Copies fields of loadInfo and the four AdPlacementIds values into a map and passes it with
     * loadInfo to trackAdImpressionRevenue; a null loadInfo sends nothing.
     */
    private fun reportAdValue(loadInfo: AdLoadInfo?) {
        if (loadInfo != null) {
            val map = HashMap<String, String?>(20)
            map["ad_value_support"] = loadInfo.count.toString()
            map["ad_unit_id"] = loadInfo.adUnitId
            map["result_platform"] = loadInfo.adId
            map["platform"] = loadInfo.priority
            map["display_type"] = "2"
            map["value"] = AdParamsUtils.putAdValues(map, "placement", "enter_preview", loadInfo, "adValue")
            map["currencyCode"] = loadInfo.errorMessage
            map["precisionType"] = loadInfo.ecpm
            map["response_ad_id"] = loadInfo.extraInfo
            map["template_id"] = AdPlacementIds.appOpenAdId
            map["category_id"] = AdPlacementIds.bannerAdId
            map["traceId"] = AdPlacementIds.interstitialAdId
            map["from"] = AdPlacementIds.rewardAdId
            AdAnalytics.trackAdImpressionRevenue(map, loadInfo)
        }
    }

    /**
     * Request-failure event; errorCode is added only when non-null and errorMsg only when
     * non-empty, and costTime stays 0 when a caller omits it, as the per-request SAAS callbacks
     * do.
     */
    fun reportFailed(item: AdItem?, requestTime: Long, errorCode: String?, errorMsg: String?, isPreload: Boolean, costTime: Long = 0) {
        val map: MutableMap<String, String> = HashMap()
        map["ad_source"] = adConfig!!.adChannelForUserBehavior
        map["from"] = "enter_preview"
        map["ad_format"] = "Interstitial"
        map["action"] = "failed"
        if (errorCode != null) {
            map["errorCode"] = errorCode.toString()
        }
        if (!TextUtils.isEmpty(errorMsg)) {
            map["errorMsg"] = errorMsg.toString()
        }
        map["costTime"] = costTime.toString()
        AdAnalytics.trackAdRequest(map, item, requestTime, isPreload, errorCode)
    }

    /**
     * Success counterpart of reportFailed, with the same fields apart from the error details.
     */
    private fun reportSuccess(item: AdItem?, requestTime: Long, isPreload: Boolean, costTime: Long = 0) {
        val map: MutableMap<String, String> = HashMap()
        map["ad_source"] = adConfig!!.adChannelForUserBehavior
        map["from"] = "enter_preview"
        map["ad_format"] = "Interstitial"
        map["action"] = "success"
        map["costTime"] = costTime.toString()
        AdAnalytics.trackAdRequest(map, item, requestTime, isPreload)
    }

    /**
     * Counts one entry into the preview page, and only while the config is open; canShowAd later
     * matches this count against showTimesNumberList.
     */
    fun recordEnter() {
        if (adConfig?.isOpen == true) {
            // Must run before the increment: if the last entry was yesterday with a count of 5,
            // validateDate resets the count to 0 and this entry stores 1 rather than 6.
            validateDate()
            AppContextHolder.getContext()
            PreferenceHelper.putInt(
                KEY_TODAY_ENTER_VIDEO_COUNT, ++todayEnterVideoCount
            )
            // Stored so that a later validateDate can tell whether the count belongs to today.
            lastEnterVideoMillis = System.currentTimeMillis()
            PreferenceHelper.putLong(
                KEY_LAST_ENTER_VIDEO_MILLIS, lastEnterVideoMillis
            )
            Logger.info(TAG, "AD: onEnterTemplate, time=$todayEnterVideoCount")
        }
    }

    /**
     * Replaces the client's listener on every call and returns true once showAd has been called,
     * whatever the outcome.
     */
    fun showAdInternal(activity: FragmentActivity?, listener: AdListener2?): Boolean {
        // Guarantees adClient is non-null for the adClient!! calls that follow.
        ensureAdClient()
        // The wrapper does its own bookkeeping and analytics in each callback, then forwards to
        // the caller's listener, which may be null.
        adClient!!.setAdListener(object : AdListener2() {
            // Sends trackAdClick with the placement and format before forwarding onAdLoaded.
            override fun onAdLoaded(adItem: AdItem?) {
                Logger.debug(TAG, "AD: onAdClicked")
                val map: MutableMap<String, String> = HashMap()
                map["from"] = "enter_preview"
                map["ad_format"] = "Interstitial"
                AdAnalytics.trackAdClick(map, adItem)
                listener?.onAdLoaded(adItem)
            }

            // Stamps the time read by isRecentlyClosed, clears adShowing and sends trackAdClose.
            override fun onAdShown(adItem: AdItem?) {
                lastAdCloseMillis = System.currentTimeMillis()
                Logger.debug(TAG, "AD: onAdClosed")
                adShowing = false
                listener?.onAdShown(adItem)
                val map: MutableMap<String, String> = HashMap()
                map["ad_source"] = adConfig!!.adChannelForUserBehavior
                map["from"] = "enter_preview"
                map["ad_format"] = "Interstitial"
                AdAnalytics.trackAdClose(map, adItem)
            }

            override fun onAdError(code: Int) {
                listener?.onAdError(code)
            }

            // All display accounting happens here: it sets adShowing, stamps lastAdShowMillis for
            // isTooShort, raises the persisted daily count and sends trackAdPlay.
            override fun onAdClicked(adItem: AdItem) {
                Logger.debug(TAG, "AD: onAdOpened")
                AdStateHolder.statusMessage = "enter_preview"
                adShowing = true
                updateShowAdTime()

                AppContextHolder.getContext()
                PreferenceHelper.putInt(
                    KEY_ENTER_VIDEO_AD_COUNT_DISPLAYED, ++adDisplayedCount
                )
                lastAdMillis = System.currentTimeMillis()
                // The timestamp is saved with the count so that validateDate keeps this count for
                // the rest of today only.
                PreferenceHelper.putLong(
                    KEY_LAST_ENTER_VIDEO_AD_MILLIS, lastAdMillis
                )

                val map: MutableMap<String, String> = HashMap()
                map["ad_source"] = adConfig!!.adChannelForUserBehavior
                map["from"] = "enter_preview"
                map["ad_format"] = "Interstitial"
                AdAnalytics.trackAdPlay(map, adItem)
                listener?.onAdClicked(adItem)

                // Also records the display in the shared interstitial cycle after forwarding to
                // the caller.
                SubsAndAdsCycleHelper.InterstitialCycle.recordShown()
            }
        })
        // Returns true right after this call, whether or not the ad is actually displayed.
        adClient!!.showAd(activity)
        Logger.debug(TAG, "AD: call showAd")
        return true
    }

    /**
     * Writes the companion-level timestamp, so the gap that isTooShort measures is shared by every
     * caller that stamps it.
     */
    fun updateShowAdTime() {
        Logger.info(TAG, "[updateShowAdTime] call")
        lastAdShowMillis = System.currentTimeMillis()
    }

    /**
     * Handles two timestamp and count pairs in the same way: when the last timestamp is today the
     * count is reloaded from preferences, otherwise the count key is removed and the field is
     * zeroed. The timestamps themselves are kept.
     */
    fun validateDate() {
        //validate visit times
        AppContextHolder.getContext()
        lastEnterVideoMillis = PreferenceHelper.getLong(
                KEY_LAST_ENTER_VIDEO_MILLIS, 0
        )
        if (DateUtils2.isToday(lastEnterVideoMillis)) {
            Logger.info(TAG, "[validateDate][Video] is today: $lastEnterVideoMillis")
            todayEnterVideoCount = PreferenceHelper.getInt(
                    KEY_TODAY_ENTER_VIDEO_COUNT, 0
            )
        } else {
            Logger.info(TAG, "[validateDate][Video] is not today $lastEnterVideoMillis")
            PreferenceHelper.remove(
                    KEY_TODAY_ENTER_VIDEO_COUNT
            )
            todayEnterVideoCount = 0
        }
        //validate  ad show
        lastAdMillis = PreferenceHelper.getLong(
                KEY_LAST_ENTER_VIDEO_AD_MILLIS, 0
        )
        if (DateUtils2.isToday(lastAdMillis)) {
            Logger.info(TAG, "[validateDate][AD] is today: $lastAdMillis")
            adDisplayedCount = PreferenceHelper.getInt(
                    KEY_ENTER_VIDEO_AD_COUNT_DISPLAYED, 0
            )
        } else {
            Logger.info(TAG, "[validateDate][AD] is not today $lastAdMillis")
            PreferenceHelper.remove(
                    KEY_ENTER_VIDEO_AD_COUNT_DISPLAYED
            )
            adDisplayedCount = 0
        }
    }

    /**
     * Only forwards to the client's onDestroy; adClient stays assigned, so a later ensureAdClient
     * does not build a new one.
     */
    public override fun loadAd() {
        adClient?.onDestroy()
    }

    public override fun onAdClosed() {
        adClient?.reset()
    }

    /**
     * Returns the showing flag set by the wrapped callbacks, not whether an ad is loaded.
     */
    public override fun hasCache(): Boolean {
        return adShowing
    }

    public override fun canShowAd(): Boolean {
        // Refreshes the counters first, so a day change is seen before the limits are compared.
        validateDate()
        if (null == adConfig) {
            Logger.info(TAG, "[shouldShowAd] false because - adConfig == null")
            return false
        }
        if (!adConfig!!.isOpen) {
            Logger.debug(TAG, "[shouldShowAd] false because - isOpen = false")
            return false
        }
        // Blocks ads while the app install is younger than hourNewUserProtection hours.
        if (isNewUser(adConfig!!.hourNewUserProtection)) {
            Logger.info(TAG, "[shouldShowAd] false because - isNewUser :" + adConfig!!.hourNewUserProtection)
            return false
        }

        // "!= false" lets a null list through; otherwise today's entry count must be in the list.
        // With [2, 5], a count of 2 continues and 3 returns false, so recordEnter must run before
        // this check for the current entry to count.
        if (adConfig?.showTimesNumberList?.contains(todayEnterVideoCount) != false) {
            // Daily cap on displays, compared against adDisplayedCount as stamped in onAdClicked.
            if (adDisplayedCount >= adConfig!!.maxAdDisplayed) {
                Logger.info(TAG, "[shouldShowAd] false because - isUpToCount :true, max=" + adConfig!!.maxAdDisplayed)
                return false
            }
            // When ProManager.canShow() returns true the ad is suppressed.
            if (ProManager.getInstance().canShow()) {
                Logger.info(
                        TAG,
                        "[shouldShowAd] false because - isEffectiveAdPro :true"
                )
                return false
            }
            return true
        }
        return false
    }

    public override fun isAdAvailable(): Boolean {
        // isTooShort is evaluated first, and because && short-circuits, canShowAd and its
        // validateDate run only when enough time has passed.
        return !isTooShort && canShowAd()
    }

    /**
     * Shows an ad only if one is already loaded; otherwise it returns false without starting a
     * load.
     */
    override fun showAd(activity: FragmentActivity, listener: AdListener2): Boolean {
        ensureAdClient()
        if (null != adClient && adClient!!.hasLoadedAd()) {
            Logger.info(TAG, "[showAd] prepare to show ad")
            return showAdInternal(activity, listener)
        }
        return false
    }

    /**
     * Has three outcomes: show a loaded ad, give up when preloading is enabled, or start a load
     * and return true before anything is shown.
     */
    public override fun showAdWithListener(activity: FragmentActivity, onAdLoadedListener: AdListener3, listener: AdListener2): Boolean {
        ensureAdClient()
        if (adClient!!.hasLoadedAd()) {
            Logger.info(TAG, "[showAd] prepare to show ad")
            return showAdInternal(activity, listener)
        }
        // With preLoadOpen the ad is expected to come from loadAdWithListener, so the caller gets
        // onAdClosed("") at once and false.
        if (adConfig?.preLoadOpen == true) {
            Logger.debug(TAG, "AD: early onAdAllKeysFailedToLoad = ")
            onAdLoadedListener.onAdClosed("")
            return false
        }

        Logger.debug(TAG, "AD: start loadAd")
        // Captured once and shared by every report this load produces.
        val requestTime: Long = AdAnalytics.currentTimeMillis()
        adClient!!.setShowListener(object : AdListener3 {
            var startMillis: Long = 0
            override fun onAdStart() {}
            override fun onAdLoadStart(loadInfo: AdLoadInfo?) {
                reportAdValue(loadInfo)
            }

            override fun onAdClosed(placeId: String?) {
                Logger.debug(TAG, "AD: onAdAllKeysFailedToLoad = ")
                onAdLoadedListener.onAdClosed(placeId)
            }

            override fun onSAASResult(isResultSuccess: Boolean, eachRequestResults: List<SaasAdRequestResultItem>,
                                      winAdRequestResult: SaasAdRequestResultItem?, uuid: String?) {
                super.onSAASResult(isResultSuccess, eachRequestResults, winAdRequestResult, uuid)
                AdAnalytics.trackAdBiddingResult("enter_preview", "2", isResultSuccess,
                        eachRequestResults, winAdRequestResult, uuid)
            }

            // costTime is measured from startMillis, which the onAdShown callback below sets.
            override fun onAdLoaded(adItem: AdItem?, loadType: Int) {
                val costTime = System.currentTimeMillis() - startMillis
                Logger.debug(TAG, "AD: onAdLoaded")
                onAdLoadedListener.onAdLoaded(adItem, loadType)
                // Skips the success report when the activity is finishing or loadType is 4; the
                // caller's listener is still told first.
                if (activity.isFinishing || loadType == 4) {
                    return
                }

                reportSuccess(adItem, requestTime, false, costTime)
            }

            override fun onAdFailedToLoad(code: String, errorMsg: String, adItem: AdItem?, loadType: Int) {
                val costTime = System.currentTimeMillis() - startMillis
                Logger.debug(TAG, "AD: onAdFailedToLoad = $code")
                onAdLoadedListener.onAdFailedToLoad(code, errorMsg, adItem, loadType)
                // loadType 4 is skipped in the same way as in onAdLoaded, after forwarding to the
                // caller.
                if (loadType == 4) {
                    return
                }

                reportFailed(adItem, requestTime, code, errorMsg, false, costTime)
            }

            // In this path, this callback is where the newly loaded ad is handed to
            // showAdInternal, unless the activity is finishing.
            override fun onAdClicked(adItem: AdItem?) {
                if (activity.isFinishing) {
                    return
                }
                showAdInternal(activity, listener)
            }

            // Sets the start time for costTime and sends the "start" request event, not marked as
            // preload.
            override fun onAdShown(adItem: AdItem?) {
                startMillis = System.currentTimeMillis()
                val map: MutableMap<String, String?> = HashMap()
                map["ad_source"] = adConfig!!.adChannelForUserBehavior
                map["from"] = "enter_preview"
                map["ad_format"] = "Interstitial"
                map["action"] = "start"
                AdAnalytics.trackAdRequest(map, adItem, requestTime, false)
            }

            override fun onAdLoadEnd(loadInfo: AdLoadInfo?) {}
            // Per-request SAAS outcome, reported without costTime.
            override fun onSAASEachRequestResult(isSuccess: Boolean, adItem: AdItem?, errorCode: String?, errorMsg: String?) {
                if (isSuccess) {
                    reportSuccess(adItem, requestTime, false)
                } else {
                    reportFailed(adItem, requestTime, errorCode, errorMsg, false)
                }
            }
        })
        AdAnalytics.trackMiddleAdRequest("enter_preview", "2")
        // Starts the load through loadAdIfNeeded; the ad is shown later from the onAdClicked
        // callback above.
        adClient!!.loadAdIfNeeded(activity, false)
        return true
    }

    /**
     * Preload path: it only loads, and every report is marked as preload.
     */
    public override fun loadAdWithListener(activity: FragmentActivity, onAdLoadedListener: AdListener3?) {
        ensureAdClient()

        if (adClient == null) {
            Logger.debug(TAG, "AD: preloadAd NOT, adClientProxy= NULL")
            return
        }

        // If the client can already show or has an ad loaded, the caller gets onAdLoaded(null) at
        // once, so listeners must accept a null item.
        if (adClient!!.canShow() || adClient?.isAdLoaded == true) {
            Logger.debug(TAG, "AD: preloadAd not Start, isAdLoading already")
            onAdLoadedListener?.onAdLoaded(null)
            return
        }

        Logger.debug(TAG, "AD: preloadAd Start")
        val requestTime: Long = AdAnalytics.currentTimeMillis()
        // Unlike showAdWithListener, onAdClicked here does nothing, so a preloaded ad is shown
        // later through showAd or showAdWithListener.
        adClient!!.setShowListener(object : AdListener3 {
            var startMillis: Long = 0
            override fun onAdStart() {}
            override fun onAdLoadStart(loadInfo: AdLoadInfo?) {
                reportAdValue(loadInfo)
            }

            override fun onSAASResult(isResultSuccess: Boolean, eachRequestResults: List<SaasAdRequestResultItem>,
                                      winAdRequestResult: SaasAdRequestResultItem?, uuid: String?) {
                super.onSAASResult(isResultSuccess, eachRequestResults, winAdRequestResult, uuid)
                AdAnalytics.trackAdBiddingResult("enter_preview", "2", isResultSuccess,
                        eachRequestResults, winAdRequestResult, uuid)
            }

            override fun onAdLoaded(adItem: AdItem?, loadType: Int) {
                val costTime = System.currentTimeMillis() - startMillis
                Logger.debug(TAG, "AD: preloadAd onAdLoaded")
                onAdLoadedListener?.onAdLoaded(adItem, loadType)
                // loadType 4 skips the preload success report after forwarding to the caller.
                if (loadType == 4) {
                    return
                }

                reportSuccess(adItem, requestTime, true, costTime)
            }

            override fun onAdFailedToLoad(code: String, errorMsg: String, adItem: AdItem?, loadType: Int) {
                val costTime = System.currentTimeMillis() - startMillis
                Logger.debug(TAG, "AD: preloadAd onAdFailedToLoad = $code")
                onAdLoadedListener?.onAdFailedToLoad(code, errorMsg, adItem, loadType)
                if (loadType == 4) {
                    return
                }

                reportFailed(adItem, requestTime, code, errorMsg, true, costTime)
            }

            override fun onAdClicked(adItem: AdItem?) {}
            override fun onAdClosed(placeId: String?) {
                onAdLoadedListener?.onAdClosed(placeId)
            }

            override fun onAdShown(adItem: AdItem?) {
                startMillis = System.currentTimeMillis()
                val map: MutableMap<String, String?> = HashMap()
                map["ad_source"] = adConfig!!.adChannelForUserBehavior
                map["from"] = "enter_preview"
                map["ad_format"] = "Interstitial"
                map["action"] = "start"
                AdAnalytics.trackAdRequest(map, adItem, requestTime, true)
            }

            override fun onAdLoadEnd(loadInfo: AdLoadInfo?) {}
            override fun onSAASEachRequestResult(isSuccess: Boolean, adItem: AdItem?, errorCode: String?, errorMsg: String?) {
                if (isSuccess) {
                    reportSuccess(adItem, requestTime, true)
                } else {
                    reportFailed(adItem, requestTime, errorCode, errorMsg, true)
                }
            }
        })
        AdAnalytics.trackMiddleAdRequest("enter_preview", "2")
        // Uses loadAd instead of the loadAdIfNeeded call used by showAdWithListener.
        adClient!!.loadAd(activity)
    }

    /**
     * Returns false when no client has been built yet.
     */
    public override fun isAdLoaded(): Boolean {
        adClient?.let {
            return it.isAdLoaded
        }
        return false
    }

    val isRecentlyClosed: Boolean
        get() = Math.abs(System.currentTimeMillis() - lastAdCloseMillis) < 3000//3s

    /**
     * 判断距上次展示广告的间隔过短
     */
    val isTooShort: Boolean
        get() {
            // For example, with getMinAdStepTimeMillis() at 30000 and the last show 20000 ms ago,
            // 20000 < 30000 gives true, and isAdAvailable then refuses.
            val tooShort = Math.abs(System.currentTimeMillis() - lastAdShowMillis) < adConfig!!.getMinAdStepTimeMillis()
            if (tooShort) {
                Logger.info(TAG, "[shouldShowAd] false because - isTooShort :true")
            }
            return tooShort
        }

    /**
     * 判断新用户
     */
    private fun isNewUser(hours: Int): Boolean {
        // Reads the first install time of the app's own package.
        val first = AppPackageUtils.getFirstInstallTime(AppContextHolder.getContext(), AppContextHolder.appContext.packageName)
        val olderThan2Weeks = DateUtils2.isOlderThanHours(first, hours)
        Logger.info(TAG, "[isNewUser] first: $first isNewUser: ${!olderThan2Weeks}")
        // Returns true while the install time is not older than the given number of hours,
        // according to DateUtils2.isOlderThanHours.
        return !olderThan2Weeks
    }

    /**
     * Builds the client only once; later calls reuse it along with the ad id list set here.
     */
    fun ensureAdClient() {
        if (adClient == null) {
            adClient = FallbackAdClientProxy(AppContextHolder.getContext(), Vendor.ADMOB)

            val userRequestMode = adConfig?.userRequestMode
            // The default key passed to getAdmobKeyList depends on AppConfig.fromNotification.
            val defaultKey = if (AppConfig.fromNotification) {
                "ca-app-pub-3940256099942544/8691691433"
            } else {
                "ca-app-pub-0000000000000000/0000000000"
            }
            // Passes the config, its request mode, the config name and the resolved key list to
            // the new client.
            adClient!!.setAdIdList(adConfig, userRequestMode, "enterTemplateAdConfig",
                    adConfig!!.getAdmobKeyList(defaultKey)
            )
        }
    }
}
