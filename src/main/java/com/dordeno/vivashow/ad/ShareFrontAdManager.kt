/*
 * Decides whether an interstitial may be shown at the export-share point, and drives a
 * FallbackAdClientProxy to load and show it while reporting each stage to AdAnalytics. The gate
 * state is a daily shown count with its last show time, plus a request count with its own
 * timestamp. Both live in fields mirrored to PreferenceHelper, and validateDate restores or clears
 * them per calendar day. Callers ask isAdAvailable or canShowAdAt first, which also counts the
 * request, then call showAd or loadAdWithListener. In showAd, the load listener's onAdClicked
 * callback chains into showLoadedAd, which installs an AdListener2 and calls the client's showAd.
 */
package com.dordeno.vivashow.ad

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import appcontext.AppContextHolder
import com.privatra.lite.video.editor.ad.AdLongLogHelper
import com.privatra.lite.video.editor.helper.AdLogHelper
import com.privatra.lite.video.editor.page.AdParamsUtils
import com.dordeno.vivashow.config.ShareFrontAdConfig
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
import app.config3.AppConfig
import app.config3.AppPackageUtils
import app.config3.PreferenceHelper
import app.log.Logger
import marker.ReportMarker
import org.json.JSONException

/**
 * Holds every piece of gate and listener state in plain instance fields, so callers should reach
 * it through sharedInstance for the counters to be shared.
 */
class ShareFrontAdManager : InterstitialAdController {

    /**
     * Assigned only in init, where the elvis fallback supplies a default ShareFrontAdConfig, so
     * after construction it is not null and the !! reads below rely on that.
     */
    private var adConfig: ShareFrontAdConfig? = null
    /**
     * Set true by the onAdClicked callback of the listener that showLoadedAd installs, and set
     * false again by its onAdShown; hasCache reports this flag.
     */
    private var isAdShowing: Boolean = false

    // 上次广告展示时间
    private var lastAdShownTime = 0L

    // 上次广告展示次数时间
    private var lastShowCountTime = 0L

    // 今日广告展示次数
    private var dailyShownCount = 0

    // 今日请求展示的次数
    private var shownCount = 0

    /**
     * Created lazily by initAdClient and then reused; loadAd calls onDestroy on it but keeps the
     * reference, so initAdClient will not build a new one afterwards.
     */
    private var adClient: FallbackAdClientProxy? = null

    init {
        // component1() takes the first element of the loaded config result; if that element or its
        // shareFrontAdConfig is null, a default ShareFrontAdConfig is used instead.
        adConfig = AdConfigManager.loadAllConfig().component1()?.let {
            it.shareFrontAdConfig
        } ?: ShareFrontAdConfig()
        Logger.debug(TAG, "[init] adConfig: $adConfig")

        // The daily counters are reset here and again at each isAdAvailable, so a process that
        // stays alive past midnight starts the new day's counts.
        validateDate()
    }

    /**
     * Idempotent: the proxy is built and given its ID list only on the first call, so later
     * changes to AppConfig flags do not change the key list already set.
     */
    private fun initAdClient() {
        if (adClient == null) {
            adClient = FallbackAdClientProxy(
                AppContextHolder.getContext(),
                Vendor.ADMOB,
                0
            )
            // The key list gets the first literal when either AppConfig.fromNotification or
            // AppConfig.debugEnabled is true, and the second literal otherwise.
            adClient!!.setAdIdList(
                adConfig,
                adConfig?.userRequestMode,
                "shareFrontAdConfig",
                adConfig!!.getAdmobKeyList(if (AppConfig.fromNotification || AppConfig.debugEnabled) "ca-app-pub-3940256099942544/8691691433" else "YOUR_ADMOB_AD_UNIT_ID")
            )
        }
    }

    /**
     * 判断是否新用户
     */
    private fun isNewUser(hour: Int): Boolean {
        // Reads the first install time of this app's own package and returns the negation of
        // DateUtils2.isOlderThanHours(first, hour), so isAdAvailable blocks ads whenever that
        // helper reports false for the configured hours.
        val first = AppPackageUtils.getFirstInstallTime(
            AppContextHolder.getContext(), AppContextHolder.context.packageName
        )
        val isUser = DateUtils2.isOlderThanHours(first, hour)
        Logger.debug(TAG, "[isNewUser] first: $first isNewUser: ${!isUser}")
        return !isUser
    }

    // 校验缓存的计数是否为今日，否则清除
    private fun validateDate() {
        val context = AppContextHolder.getContext()
        // The two counters are checked against separate timestamps. If the last show was yesterday
        // but the last request was today, dailyShownCount becomes 0 while shownCount is restored
        // from preferences.
        lastAdShownTime =
            PreferenceHelper.getLong(LAST_SHOW_TIME_KEY, 0L)
        if (DateUtils2.isToday(lastAdShownTime)) {
            AdLongLogHelper.logLong(StringBuilder("[validateDate] is today: "), lastAdShownTime, TAG)
            dailyShownCount =
                PreferenceHelper.getInt(DAILY_SHOW_COUNT_KEY, 0)
        } else {
            AdLongLogHelper.logLong(StringBuilder("[validateDate] is not today "), lastAdShownTime, TAG)
            // Removing the stored count, and not only zeroing the field, keeps a later restart
            // from reading a stale value when LAST_SHOW_TIME_KEY is later rewritten for today.
            PreferenceHelper.remove(DAILY_SHOW_COUNT_KEY)
            dailyShownCount = 0
        }
        lastShowCountTime =
            PreferenceHelper.getLong(LAST_SHOW_COUNT_TIME_KEY, 0L)
        if (DateUtils2.isToday(lastShowCountTime)) {
            AdLongLogHelper.logLong(StringBuilder("[validateDate] is today: "), lastShowCountTime, TAG)
            shownCount = PreferenceHelper.getInt(SHOW_COUNT_KEY, 0)
        } else {
            AdLongLogHelper.logLong(StringBuilder("[validateDate] is not today "), lastShowCountTime, TAG)
            PreferenceHelper.remove(SHOW_COUNT_KEY)
            shownCount = 0
        }
    }

    /**
     * Always returns true, whatever the client does, so callers learn the outcome only through
     * adListener. The listener set here replaces any AdListener2 set earlier on the shared client.
     */
    fun showLoadedAd(activity: Activity?, adListener: AdListener2?): Boolean {
        initAdClient()
        adClient!!.setAdListener(object : AdListener2() {
            // The daily count and last show time change only when the client fires this callback,
            // so this is what dailyShownCount in isAdAvailable actually counts.
            override fun onAdClicked(adItem: AdItem) {
                // 广告开始展示
                Logger.info(TAG, "AD: onAdOpened")
                AdStateHolder.statusMessage = "export_share"
                isAdShowing = true
                val context = AppContextHolder.getContext()
                // The count and its timestamp are written together, so validateDate restores the
                // count only while the stored show time is still today.
                dailyShownCount += 1
                PreferenceHelper.putInt(
                    DAILY_SHOW_COUNT_KEY, dailyShownCount
                )
                lastAdShownTime = System.currentTimeMillis()
                PreferenceHelper.putLong(
                    LAST_SHOW_TIME_KEY, lastAdShownTime
                )

                val eventMap = HashMap<String, String>()
                // adChannelForUserBehavior is read through adConfig!!, which relies on init having
                // set the config.
                eventMap["ad_source"] = adConfig!!.adChannelForUserBehavior
                eventMap["ad_format"] = "Interstitial"
                eventMap["from"] = "export_share"
                AdAnalytics.trackAdPlay(eventMap, adItem)
                adListener?.onAdClicked(adItem)

                // Besides this manager's own counters, the shown event is also recorded in
                // SubsAndAdsCycleHelper.InterstitialCycle.
                SubsAndAdsCycleHelper.InterstitialCycle.recordShown()
            }

            override fun onAdShown(adItem: AdItem?) {
                // 广告展示结束
                Logger.info(TAG, "AD: onAdClosed")
                // Clearing the flag here makes hasCache return false again once this callback
                // arrives.
                isAdShowing = false
                adListener?.onAdShown(adItem)
                val eventMap = HashMap<String, String>()
                eventMap["ad_source"] = adConfig!!.adChannelForUserBehavior
                eventMap["ad_format"] = "Interstitial"
                eventMap["from"] = "export_share"
                AdAnalytics.trackAdClose(eventMap, adItem)
            }

            override fun onAdError(errorCode: Int) {
                adListener?.onAdError(errorCode)
            }

            // This callback forwards to the caller's onAdLoaded but is reported to AdAnalytics
            // through trackAdClick, with no ad_source key in the event map.
            override fun onAdLoaded(adItem: AdItem) {
                Logger.info(TAG, "AD: onAdClicked")
                adListener?.onAdLoaded(adItem)
                val eventMap = HashMap<String, String>()
                eventMap["ad_format"] = "Interstitial"
                eventMap["from"] = "export_share"
                AdAnalytics.trackAdClick(eventMap, adItem)
            }
        })
        // The activity may be null here because showLoadedAd accepts a nullable Activity and
        // passes it straight through.
        adClient!!.showAd(activity)
        Logger.info(TAG, "AD: call showAd")
        return true
    }

    /**
     * Destroys the current client without clearing adClient, so later initAdClient calls reuse the
     * same proxy object.
     */
    override fun loadAd() {
        adClient?.onDestroy()
    }

    /**
     * Reports isAdShowing, so it is true only between the show-start and show-end callbacks of the
     * listener from showLoadedAd.
     */
    override fun hasCache(): Boolean {
        return isAdShowing
    }

    /**
     * Each call counts as one request before any gate runs, so calling it twice for one
     * opportunity moves shownCount past an entry in the configured list. Gates run in order:
     * config present, isOpen, new-user protection, daily cap, ProManager, then exact request-count
     * match.
     */
    override fun isAdAvailable(): Boolean {
        // 当天请求展示的次数
        validateDate()
        val context = AppContextHolder.getContext()
        // The counter and LAST_SHOW_COUNT_TIME_KEY are written even when a later gate returns
        // false, so rejected requests still advance the count for today.
        shownCount += 1
        PreferenceHelper.putInt(SHOW_COUNT_KEY, shownCount)

        lastShowCountTime = System.currentTimeMillis()
        PreferenceHelper.putLong(
            LAST_SHOW_COUNT_TIME_KEY, lastShowCountTime
        )

        val config = adConfig
        if (config == null) {
            Logger.debug(TAG, "[shouldShowAd] false because - adConfig == null")
            return false
        }
        // 是否开启
        if (!config.isOpen) {
            Logger.info(TAG, "[shouldShowAd] false because - isOpen = false")
            return false
        }
        // 新用户保护时间
        if (isNewUser(config.hourNewUserProtection)) {
            Logger.debug(
                TAG,
                "[shouldShowAd] false because - isNewUser :" + config.hourNewUserProtection
            )
            return false
        }

        // 每日展示次数上限
        if (dailyShownCount >= config.maxAdDisplayed) {
            Logger.debug(TAG, "[shouldShowAd] false because - isUpToCount :${true}")
            return false
        }

        // 是否 Pro 用户
        if (ProManager.getInstance().canShow()) {
            Logger.debug(TAG, "[shouldShowAd] false because - isEffectiveAdPro :${true}")
            return false
        }

        // 请求次数在配置的列表中才展示
        val contains = adConfig?.showCount?.contains(shownCount) ?: false
        if (contains) {
            return true
        }
        return false
    }

    /**
     * Returns false without loading when the client's canShow() is true. Otherwise it installs a
     * load listener, tracks the request and starts a load, returning true. Showing happens later,
     * from that listener's onAdClicked.
     */
    override fun showAd(
        activity: FragmentActivity,
        listener: AdListener2,
    ): Boolean {

        initAdClient()
        if (adClient != null) {
            if (adClient!!.canShow()) {
                return false
            }
            // Captured by the listener below. It is set in onAdShown and subtracted in onAdLoaded
            // and onAdFailedToLoad, so if those fire first, costTime is the full epoch millis
            // value (for example 1700000000000 minus 0).
            var startTime: Long = 0

            // Taken once per showAd call and passed to every trackAdRequest below, so all events
            // from this load share one reference time.
            val currentTimeMillis = AdAnalytics.currentTimeMillis()
            adClient!!.setShowListener(object : AdListener3 {
                override fun onAdStart() {
                }

                // A null loadInfo skips revenue tracking. Otherwise its fields are copied under
                // the keys shown, and the result of AdParamsUtils.putAdValues is stored under
                // "value" after it has also received the map.
                override fun onAdLoadStart(loadInfo: AdLoadInfo?) {
                    if (loadInfo != null) {
                        val adParams = HashMap<String, String?>()
                        adParams["ad_value_support"] = loadInfo.count.toString()
                        adParams["ad_unit_id"] = loadInfo.adUnitId
                        adParams["result_platform"] = loadInfo.adId
                        adParams["platform"] = loadInfo.priority
                        adParams["display_type"] = "2"
                        adParams["value"] = AdParamsUtils.putAdValues(
                            adParams,
                            "placement",
                            "export_share",
                            loadInfo,
                            "adValue"
                        )
                        adParams["currencyCode"] = loadInfo.errorMessage
                        adParams["precisionType"] = loadInfo.ecpm
                        adParams["response_ad_id"] = loadInfo.extraInfo
                        adParams["template_id"] = AdPlacementIds.appOpenAdId
                        adParams["category_id"] = AdPlacementIds.bannerAdId
                        adParams["traceId"] = AdPlacementIds.interstitialAdId
                        adParams["from"] = AdPlacementIds.rewardAdId
                        AdAnalytics.trackAdImpressionRevenue(adParams, loadInfo)
                    }
                }

                override fun onAdLoadEnd(loadInfo: AdLoadInfo?) {
                }

                override fun onAdFailedToLoad(
                    code: String,
                    errorMsg: String,
                    adItem: AdItem?,
                    flag: Int,
                ) {
                    val loadTime =
                        System.currentTimeMillis() - startTime
                    // When flag is 4, this returns before any failure event is tracked.
                    if (flag == 4) {
                        return
                    }
                    val analytics = adConfig
                    val adParams = HashMap<String, String>()
                    // Event fields are built with adConfig!!, which holds because adConfig is set
                    // in init.
                    adParams["ad_source"] = (analytics!!.adChannelForUserBehavior)
                    adParams["from"] = ("export_share")
                    adParams["ad_format"] = ("Interstitial")
                    adParams["action"] = ("failed")
                    adParams["errorCode"] = (code.toString())
                    adParams["errorMsg"] = (errorMsg)
                    adParams["costTime"] = (loadTime.toString())

                    AdAnalytics.trackAdRequest(
                        adParams,
                        adItem,
                        currentTimeMillis,
                        true,
                        code
                    )
                }

                override fun onAdClicked(adItem: AdItem?) {
                    // Showing is chained from here. showLoadedAd replaces the client's AdListener2
                    // before calling showAd.
                    showLoadedAd(activity, listener)
                }

                // Stamps the start time that later load results measure costTime from, and reports
                // the "start" action.
                override fun onAdShown(adItem: AdItem?) {
                    startTime =
                        System.currentTimeMillis()
                    val analytics = adConfig
                    val adParams = HashMap<String, String>()
                    adParams["ad_source"] = (analytics!!.adChannelForUserBehavior)
                    adParams["from"] = ("export_share")
                    adParams["ad_format"] = ("Interstitial")
                    adParams["action"] = ("start")
                    AdAnalytics.trackAdRequest(
                        adParams,
                        adItem,
                        currentTimeMillis,
                        true
                    )
                }

                @Throws(JSONException::class)
                override fun onSAASResult(
                    success: Boolean,
                    adRequestResultList: List<SaasAdRequestResultItem>,
                    winnerRequestResult: SaasAdRequestResultItem?,
                    failMsg: String?,
                ) {
                    // The super call runs the interface's default handling before the bidding
                    // result is reported with placement "export_share" and type "2".
                    super.onSAASResult(success, adRequestResultList, winnerRequestResult, failMsg)
                    AdAnalytics.trackAdBiddingResult(
                        "export_share",
                        "2",
                        success,
                        adRequestResultList,
                        winnerRequestResult,
                        failMsg
                    )
                }

                // Close events are not handled by this listener; close tracking happens in
                // showLoadedAd's onAdShown.
                override fun onAdClosed(adFormat: String?) {
                }

                // Reports one bidding request result. Success tracks a "success" action. Failure
                // tracks "failed", where a null errorCode becomes the string "null" via toString
                // and a null errorMsg becomes an empty string.
                override fun onSAASEachRequestResult(
                    success: Boolean,
                    adItem: AdItem?,
                    errorCode: String?,
                    errorMsg: String?,
                ) {
                    val analytics = adConfig
                    if (success) {
                        val adParams = HashMap<String, String>()
                        adParams["ad_source"] = (analytics!!.adChannelForUserBehavior)
                        adParams["from"] = ("export_share")
                        adParams["ad_format"] = ("Interstitial")
                        adParams["action"] = ("success")
                        AdAnalytics.trackAdRequest(
                            adParams,
                            adItem,
                            currentTimeMillis,
                            true
                        )
                    } else {
                        val adParams = HashMap<String, String>()
                        adParams["ad_source"] = (analytics!!.adChannelForUserBehavior)
                        adParams["from"] = ("export_share")
                        adParams["ad_format"] = ("Interstitial")
                        adParams["action"] = ("failed")
                        adParams["errorCode"] = (errorCode.toString())
                        adParams["errorMsg"] = errorMsg ?: ""

                        AdAnalytics.trackAdRequest(
                            adParams,
                            adItem,
                            currentTimeMillis,
                            true,
                            errorCode
                        )
                    }
                }

                override fun onAdLoaded(
                    adItem: AdItem?,
                    flag: Int,
                ) {
                    val loadTime =
                        System.currentTimeMillis() - startTime
                    // When flag is 4, this returns before any success event is tracked.
                    if (flag == 4) {
                        return
                    }
                    val analytics: ShareFrontAdConfig? =
                        adConfig
                    val adParams = HashMap<String, String>()
                    // Unlike showLoadedAd's callbacks, this listener does not forward load results
                    // to the showAd caller; only analytics hear them.
                    adParams["ad_source"] = (analytics!!.adChannelForUserBehavior)
                    adParams["from"] = ("export_share")
                    adParams["ad_format"] = ("Interstitial")
                    adParams["action"] = ("success")
                    adParams["costTime"] = (loadTime.toString())

                    AdAnalytics.trackAdRequest(
                        adParams,
                        adItem,
                        currentTimeMillis,
                        true
                    )
                }
            })
            // The request event is tracked before loadAd, so it is recorded even if the load
            // fails at once.
            AdAnalytics.trackMiddleAdRequest(
                "export_share", "2"
            )
            // setShowListener above replaced any listener from a previous showAd or
            // loadAdWithListener, so only this call's callbacks receive the result.
            adClient!!.loadAd(activity)
        } else {
            Logger.info(TAG, "AD: loadAd NOT, adClientProxy= NULL")
        }

        return true
    }

    /**
     * The showCount argument is ignored; the call delegates to isAdAvailable and so also
     * increments the stored request count.
     */
    override fun canShowAdAt(showCount: Int): Boolean {
        return isAdAvailable()
    }

    /**
     *  预加载
     */
    override fun loadAdWithListener(activity: FragmentActivity, adListener: AdListener3?) {
        // Preloads without showing. If the client reports canShow() or isAdLoaded(), the caller
        // immediately gets onAdLoaded(null) and no new load starts, so adListener must accept a
        // null AdItem. Otherwise load and failure results are forwarded to adListener as well as
        // tracked.
        initAdClient()
        if (adClient != null) {
            if (adClient!!.canShow() || adClient!!.isAdLoaded()) {
                Logger.info(TAG, "AD: preloadAd not Start, isAdLoading already")
                adListener?.onAdLoaded(null)
                return
            }
            Logger.info(TAG, "AD: preloadAd Start")
            var startTime: Long = 0
            val currentTimeMillis = AdAnalytics.currentTimeMillis()
            // This replaces the client's show listener, so a later showAd call takes over these
            // callbacks, and this one takes over from an earlier showAd.
            adClient!!.setShowListener(object : AdListener3 {
                override fun onAdStart() {
                }

                // Revenue tracking here is built the same way as in showAd's listener, with the
                // same placement and display type.
                override fun onAdLoadStart(loadInfo: AdLoadInfo?) {
                    if (loadInfo != null) {
                        val adParams = HashMap<String, String?>()
                        adParams["ad_value_support"] = loadInfo.count.toString()
                        adParams["ad_unit_id"] = loadInfo.adUnitId
                        adParams["result_platform"] = loadInfo.adId
                        adParams["platform"] = loadInfo.priority
                        adParams["display_type"] = "2"
                        adParams["value"] = AdParamsUtils.putAdValues(
                            adParams,
                            "placement",
                            "export_share",
                            loadInfo,
                            "adValue"
                        )
                        adParams["currencyCode"] = loadInfo.errorMessage
                        adParams["precisionType"] = loadInfo.ecpm
                        adParams["response_ad_id"] = loadInfo.extraInfo
                        adParams["template_id"] = AdPlacementIds.appOpenAdId
                        adParams["category_id"] = AdPlacementIds.bannerAdId
                        adParams["traceId"] = AdPlacementIds.interstitialAdId
                        adParams["from"] = AdPlacementIds.rewardAdId
                        AdAnalytics.trackAdImpressionRevenue(adParams, loadInfo)
                    }
                }

                override fun onAdLoadEnd(loadInfo: AdLoadInfo?) {
                }

                override fun onAdFailedToLoad(
                    code: String,
                    errorMsg: String,
                    adItem: AdItem?,
                    flag: Int,
                ) {
                    val loadTime =
                        System.currentTimeMillis() - startTime
                    // The failure code is logged before anything else, whatever the flag value.
                    AdLogHelper.logWithPrefix("AD: preloadAd onAdFailedToLoad = ", code, TAG)
                    // The outer listener is notified before the flag check, so it hears every
                    // failure, including those skipped by tracking.
                    adListener?.onAdFailedToLoad(code, errorMsg, adItem, flag)
                    // When flag is 4, only the caller is told; no failure event is tracked.
                    if (flag == 4) {
                        return
                    }
                    val analytics =
                        adConfig
                    val adParams = HashMap<String, String>()
                    adParams["ad_source"] = (analytics!!.adChannelForUserBehavior)
                    adParams["from"] = ("export_share")
                    adParams["ad_format"] = ("Interstitial")
                    adParams["action"] = ("failed")
                    adParams["errorCode"] = (code)
                    adParams["errorMsg"] = (errorMsg)
                    adParams["costTime"] = (loadTime.toString())
                    AdAnalytics.trackAdRequest(
                        adParams,
                        adItem,
                        currentTimeMillis,
                        true,
                        code
                    )
                }

                // Left empty, so a preload never chains into showLoadedAd; a later showAd call is
                // what installs the showing path.
                override fun onAdClicked(adItem: AdItem?) {
                }

                // As in showAd, this sets startTime, so costTime in the load callbacks is measured
                // from here only when this callback arrives first.
                override fun onAdShown(adItem: AdItem?) {
                    startTime =
                        System.currentTimeMillis()
                    val analytics =
                        adConfig
                    val adParams = HashMap<String, String>()
                    adParams["ad_source"] = (analytics!!.adChannelForUserBehavior)
                    adParams["from"] = ("export_share")
                    adParams["ad_format"] = ("Interstitial")
                    adParams["action"] = ("start")
                    AdAnalytics.trackAdRequest(
                        adParams,
                        adItem,
                        currentTimeMillis,
                        true
                    )
                }

                @Throws(JSONException::class)
                override fun onSAASResult(
                    success: Boolean,
                    adRequestResultList: List<SaasAdRequestResultItem>,
                    winnerRequestResult: SaasAdRequestResultItem?,
                    failMsg: String?,
                ) {
                    super.onSAASResult(success, adRequestResultList, winnerRequestResult, failMsg)
                    AdAnalytics.trackAdBiddingResult(
                        "export_share",
                        "2",
                        success,
                        adRequestResultList,
                        winnerRequestResult,
                        failMsg
                    )
                }

                override fun onAdClosed(adFormat: String?) {
                }

                // Per-request bidding results are tracked the same way as in showAd, with
                // errorCode passed as the last argument only on failure.
                override fun onSAASEachRequestResult(
                    success: Boolean,
                    adItem: AdItem?,
                    errorCode: String?,
                    errorMsg: String?,
                ) {
                    val analytics =
                        adConfig
                    if (success) {
                        val adParams = HashMap<String, String>()
                        adParams["ad_source"] = (analytics!!.adChannelForUserBehavior)
                        adParams["from"] = ("export_share")
                        adParams["ad_format"] = ("Interstitial")
                        adParams["action"] = ("success")
                        AdAnalytics.trackAdRequest(
                            adParams,
                            adItem,
                            currentTimeMillis,
                            true
                        )
                    } else {
                        val adParams = HashMap<String, String>()
                        adParams["ad_source"] = (analytics!!.adChannelForUserBehavior)
                        adParams["from"] = ("export_share")
                        adParams["ad_format"] = ("Interstitial")
                        adParams["action"] = ("failed")
                        adParams["errorCode"] = (errorCode.toString())
                        adParams["errorMsg"] = errorMsg ?: ""
                        AdAnalytics.trackAdRequest(
                            adParams,
                            adItem,
                            currentTimeMillis,
                            true,
                            errorCode
                        )
                    }
                }

                override fun onAdLoaded(adItem: AdItem?, flag: Int) {
                    val loadTime = System.currentTimeMillis() - startTime
                    Logger.info(TAG, "AD: preloadAd onAdLoaded")
                    // The outer listener is notified before the flag check, so it hears every
                    // load, including those skipped by tracking.
                    adListener?.onAdLoaded(adItem, flag)
                    // A flag of 4 ends the callback after the caller has been told, so no success
                    // event is tracked for it.
                    if (flag == 4) {
                        return
                    }
                    val analytics = adConfig
                    val adParams = HashMap<String, String>()
                    adParams["ad_source"] = (analytics!!.adChannelForUserBehavior)
                    adParams["from"] = ("export_share")
                    adParams["ad_format"] = ("Interstitial")
                    adParams["action"] = ("success")
                    adParams["costTime"] = (loadTime.toString())
                    AdAnalytics.trackAdRequest(
                        adParams,
                        adItem,
                        currentTimeMillis,
                        true
                    )
                }


            })
            AdAnalytics.trackMiddleAdRequest(
                "export_share", "2"
            )
            adClient!!.loadAd(activity)
        } else {
            Logger.info(TAG, "AD: preloadAd NOT, adClientProxy= NULL")
        }


    }

    /**
     * Gives false while no client has been created yet; otherwise it reports the client's
     * isAdLoaded().
     */
    override fun isAdLoaded(): Boolean {
        if (adClient != null && adClient!!.isAdLoaded()) {
            return true
        }
        return false
    }

    companion object {
        const val TAG = "ShareFrontAd"

        /**
         * LAST_SHOW_TIME_KEY and DAILY_SHOW_COUNT_KEY are written together in onAdClicked, and
         * SHOW_COUNT_KEY and LAST_SHOW_COUNT_TIME_KEY together in isAdAvailable. Changing any key
         * string drops the stored values, because the old keys are no longer read.
         */
        const val LAST_SHOW_TIME_KEY = "SP_KEY_LAST_SHA_FRO_MILLI_V432S"
        const val DAILY_SHOW_COUNT_KEY = "SP_KEY_S_F_A_C_D_V432"
        const val SHOW_COUNT_KEY = "SP_KEY_S_F_A_C_S_V432"
        const val LAST_SHOW_COUNT_TIME_KEY = "SP_KEY_LAST_SHA_FRO_SHOWC_MILLI_V432S"

        /**
         * Backing field for sharedInstance; it stays null until the first read.
         */
        private var instance: ShareFrontAdManager? = null

        /**
         * Constructs the manager on first read and returns the same object afterwards.
         * Construction runs init, which loads the config and restores the day's counters from
         * preferences.
         */
        @JvmStatic
        @ReportMarker
        val sharedInstance: ShareFrontAdManager
            get() {
                if (instance == null) {
                    instance = ShareFrontAdManager()
                }
                return instance!!
            }
    }
}
