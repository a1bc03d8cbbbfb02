/*
 * Decides whether a page-exit interstitial may be shown for one page, loads and shows it through a
 * fallback ad proxy, and sends analytics for each request, show and revenue event. Per-page
 * counters live both in fields and in preferences under keys built from getPageName(), and stored
 * counts are dropped when their timestamp is not today. The expected order is recordPageEnter when
 * the page opens, isAdAvailable as the gate, loadAdWithListener to fetch, then showAd with a
 * FragmentActivity, which checks stay time before calling the Activity overload. release clears
 * the counters and listeners.
 */
package com.dordeno.vivashow.ad

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import app.config3.AppConfig
import app.config3.AppPackageUtils
import app.config3.PreferenceHelper
import app.log.Logger
import com.dordeno.vivashow.config.PageBackAdConfig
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
import org.json.JSONException

/**
 * Subclasses supply the config slice, placement name, ad unit id and page name; everything else,
 * including preference keys, is derived from them.
 */
abstract class BasePageBackAd : InterstitialAdController {
    /**
     * Today's number of entries to the page, reloaded from preferences by recordPageEnter and
     * compared with startFromN.
     */
    private var enterPageCount = 0
    /**
     * Set to true in the listener's onAdClicked and back to false in onAdShown; hasCache returns
     * it.
     */
    private var adDisplayed = false
    /**
     * -1 means the daily show count has not been read yet, which makes isAdAvailable call
     * restoreState.
     */
    private var showCount = -1
    private var lastShowAdTime = -1L
    private var lastEnterPageTime = -1L
    /**
     * Set when the page is entered; -1 after resetCounters, which makes the elapsed stay time in
     * isStayTimeReached equal now + 1 and so pass any timeout.
     */
    private var pageStayStartTime = -1L

    abstract fun loadConfig(config: AdAllConfig?): PageBackAdConfig?

    abstract fun getPlacement(): String

    abstract fun getAdUnitId(): String

    abstract fun getPageName(): String

    /**
     * Keys include the page name, so subclasses that return the same page name share the same
     * stored counters.
     */
    private val lastShowAdTimeKey: String by lazy {
        "SP_KEY_${getPageName()}_LAST_SHOW_AD_TIME"
    }

    private val showAdCountKey: String by lazy {
        "SP_KEY_${getPageName()}_SHOW_AD_COUNT"
    }

    /**
     * Built on first use, which also forces pageBackAdConfig to load, because setAdIdList reads
     * it.
     */
    private val adLoader: FallbackAdClientProxy by lazy {
        FallbackAdClientProxy(
            AppContextHolder.getContext(),
            Vendor.ADMOB, 0
        ).apply {
            // Fall back to the AdMob test unit when either flag is set
            val adMobUnitIds = if (!AppConfig.fromNotification && !AppConfig.debugEnabled) {
                getAdUnitId()
            } else {
                "ca-app-pub-3940256099942544/8691691433"
            }
            // The id list comes from the config, built around whichever unit id was chosen above.
            setAdIdList(
                pageBackAdConfig,
                pageBackAdConfig.userRequestMode,
                getPageName(),
                pageBackAdConfig.getAdmobKeyList(adMobUnitIds)
            )
        }
    }
    private val lastEnterPageTimeKey: String by lazy {
        "SP_KEY_${getPageName()}_LAST_ENTER_PAGE_TIME"
    }
    private val enterPageCountKey: String by lazy {
        "SP_KEY_${getPageName()}_ENTER_PAGE_COUNT"
    }

    /**
     * Loaded once per instance; a null result from loadConfig falls back to a default
     * PageBackAdConfig.
     */
    val pageBackAdConfig: PageBackAdConfig by lazy {
        val adAllConfig = AdConfigManager.loadAllConfig()
        loadConfig(adAllConfig) ?: PageBackAdConfig()
    }

    /**
     * Keeps the stored show count only if the last show was today. For example, if the last show
     * was yesterday, the count key is removed and showCount becomes 0.
     */
    private fun restoreState() {
        AppContextHolder.getContext()
        lastShowAdTime = PreferenceHelper.getLong(lastShowAdTimeKey, 0)
        showCount = if (DateUtils2.isToday(lastShowAdTime)) {
            PreferenceHelper.getInt(showAdCountKey, 0)
        } else {
            PreferenceHelper.remove(showAdCountKey)
            0
        }
    }

    /**
     * Returns the negation of DateUtils2.isOlderThanHours for the first install time;
     * isAdAvailable refuses the ad whenever this returns true.
     */
    protected fun isPastNewUserProtection(protectDurationHours: Int): Boolean {
        val installTime = AppPackageUtils.getFirstInstallTime(
            AppContextHolder.getContext(), AppContextHolder.appContext.packageName
        )
        return !DateUtils2.isOlderThanHours(installTime, protectDurationHours)
    }

    /**
     * Clears only the in-memory values; the stored entry count remains, so the next
     * recordPageEnter reloads it.
     */
    private fun resetCounters() {
        enterPageCount = 0
        pageStayStartTime = -1L
    }

    /**
     * A null adLoadInfo sends no event; otherwise its fields are copied under the event keys
     * below.
     */
    fun reportAdValue(adLoadInfo: AdLoadInfo?) {
        val eventInfo = HashMap<String, String?>()
        adLoadInfo?.let {
            eventInfo["ad_value_support"] = it.count.toString()
            eventInfo["ad_unit_id"] = it.adUnitId
            eventInfo["platform"] = it.priority
            eventInfo["result_platform"] = it.adId.orEmpty()
            eventInfo["display_type"] = "2"
            eventInfo["placement"] = getPlacement()
            eventInfo["adValue"] = it.priceText
            eventInfo["value"] = it.priceText
            eventInfo["currencyCode"] = it.errorMessage.orEmpty()
            eventInfo["precisionType"] = it.ecpm.orEmpty()
            eventInfo["response_ad_id"] = it.extraInfo.orEmpty()

            // The four placement id fields are added for every placement except "search_cancel".
            if ("search_cancel" != getPlacement()) {
                eventInfo["template_id"] = AdPlacementIds.appOpenAdId
                eventInfo["category_id"] = AdPlacementIds.bannerAdId
                eventInfo["traceId"] = AdPlacementIds.interstitialAdId
                eventInfo["from"] = AdPlacementIds.rewardAdId
            }
            AdAnalytics.trackAdImpressionRevenue(eventInfo, it)
        }
    }

    fun release() {
        resetCounters()
        adLoader.setShowListener(null)
        adLoader.setAdListener(null)
        // loadAd here ends with onDestroy on the proxy, after both listeners have been detached.
        loadAd()
    }

    override fun loadAd() {
        adLoader.onDestroy()
    }

    override fun hasCache(): Boolean {
        return adDisplayed
    }

    /**
     * Checks run in order: config open, install-time protection, entry count, daily cap, then
     * ProManager. For example, with startFromN = 3 and enterPageCount = 2, the result is false
     * before the cap is even read.
     */
    override fun isAdAvailable(): Boolean {
        if (!pageBackAdConfig.isOpen) {
            Logger.log("${getPlacement()} shouldShowAd", "open is close")
            return false
        }

        if (isPastNewUserProtection(pageBackAdConfig.hourNewUserProtection)) {
            Logger.log("${getPlacement()} shouldShowAd", "new user protect")
            return false
        }

        if (enterPageCount < pageBackAdConfig.startFromN) {
            Logger.log("${getPlacement()} shouldShowAd", "enter page count min")
            return false
        }

        // Rereads the count when it is uninitialized or the last show was on an earlier day, so a
        // cap reached yesterday no longer blocks today.
        if (showCount == -1 || !DateUtils2.isToday(lastShowAdTime)) {
            restoreState()
        }

        // With maxAdDisplayed = 5 and showCount = 5, the ad is refused; with a cap of 0, every
        // call is refused.
        if (showCount >= pageBackAdConfig.maxAdDisplayed) {
            Logger.log("${getPlacement()} shouldShowAd", "show count max")
            return false
        }

        if (ProManager.getInstance().canShow()) {
            return false
        }
        return true
    }

    /**
     * Returns false without showing unless the proxy already holds a loaded ad and the stay time
     * has been reached.
     */
    override fun showAd(activity: FragmentActivity?, listener: AdListener2?): Boolean {
        return if (adLoader.hasLoadedAd()) {
            if (!isStayTimeReached()) {
                Logger.log("PageBackAdConfig shouldShowAd", "check stay time out")
                false
            } else {
                showAd(activity as Activity?, listener)
            }
        } else {
            false
        }
    }

    override fun loadAdWithListener(activity: FragmentActivity?, listener: AdListener3?) {
        // When the proxy already reports an ad, the caller gets onAdLoaded(null) and no new
        // request is made.
        if (adLoader.canShow() || adLoader.isAdLoaded) {
            listener?.onAdLoaded(null)
            return
        }

        // Captured once and shared by every callback of this request, so all reported events use
        // the same start time.
        val requestStartTime = System.currentTimeMillis()
        val adRequestListener = object : AdListener3 {

            // Set only in onAdShown; until then it is 0, and cost in the callbacks below is
            // measured from 0.
            var adStartTime: Long = 0

            override fun onAdStart() {
            }

            override fun onAdLoadStart(adLoadInfo: AdLoadInfo?) {
                reportAdValue(adLoadInfo)
            }

            override fun onAdClicked(adItem: AdItem?) {
            }

            override fun onAdLoadEnd(adLoadInfo: AdLoadInfo?) {
            }

            override fun onAdClosed(placeId: String?) {
            }

            override fun onAdFailedToLoad(
                code: String,
                errorMsg: String, item: AdItem?, type: Int
            ) {
                val cost = System.currentTimeMillis() - adStartTime
                listener?.onAdFailedToLoad(code, errorMsg, item, type)
                // Type 4 failures still reach the caller's listener but are not reported.
                if (type == 4) {
                    return
                }
                reportRequestAdFailed(code, errorMsg, item, requestStartTime, true, cost)
            }

            override fun onAdShown(item: AdItem?) {
                adStartTime = System.currentTimeMillis()
                val eventProperties = HashMap<String, String>()
                eventProperties["ad_source"] = pageBackAdConfig.adChannelForUserBehavior
                eventProperties["from"] = getPlacement()
                eventProperties["ad_format"] = "Interstitial"
                eventProperties["action"] = "start"
                AdAnalytics.trackAdRequest(eventProperties, item, requestStartTime, true)
            }

            override fun onAdLoaded(adItem: AdItem?, code: Int) {
                val cost = System.currentTimeMillis() - adStartTime
                listener?.onAdLoaded(adItem, code)
                // Same as the failure path: code 4 is passed on to the caller's listener but not
                // reported.
                if (code == 4) {
                    return
                }
                reportRequestAdSuccess(adItem, requestStartTime, true, cost)
            }

            @Throws(JSONException::class)
            override fun onSAASResult(
                isBidding: Boolean,
                resultQueue: List<SaasAdRequestResultItem>,
                bidResultBean: SaasAdRequestResultItem?,
                requestId: String?
            ) {
                super.onSAASResult(isBidding, resultQueue, bidResultBean, requestId)
                // Reports the bidding outcome with display type "2", after the superclass
                // handling.
                AdAnalytics.trackAdBiddingResult(
                    getPlacement(),
                    "2", isBidding, resultQueue, bidResultBean, requestId
                )
            }

            override fun onSAASEachRequestResult(
                isSuccess: Boolean,
                adItem: AdItem?,
                sAASMethod: String?,
                errorMsg: String?
            ) {
                // Each individual request in the SaaS queue is reported on its own, with the
                // default cost of 0.
                if (isSuccess) {
                    reportRequestAdSuccess(adItem, requestStartTime, true)
                } else {
                    reportRequestAdFailed(sAASMethod ?: "", errorMsg ?: "", adItem, requestStartTime, true)
                }
            }
        }
        // The listener is attached before loadAd so that callbacks from this request reach it.
        adLoader.setShowListener(adRequestListener)
        // The request is tracked before loading starts, so this event is sent even if the load
        // fails immediately.
        AdAnalytics.trackMiddleAdRequest(getPlacement(), "2")
        adLoader.loadAd(activity)
    }

    override fun isAdLoaded(): Boolean {
        return adLoader.isAdLoaded
    }

    /**
     * A timeout of zero or less turns the check off. For example, with a 5000 ms timeout and the
     * page entered 3000 ms ago, the result is false.
     */
    private fun isStayTimeReached(): Boolean {
        val timeoutMillis = pageBackAdConfig.pageStayTimeForAdMillis
        Logger.log("PageBackAdConfig shouldShowAd", "config timeout $timeoutMillis")
        val tempPageStayTime = System.currentTimeMillis() - pageStayStartTime
        Logger.log("PageBackAdConfig shouldShowAd", "tempPageStayTime $tempPageStayTime")
        return timeoutMillis <= 0 || tempPageStayTime >= timeoutMillis
    }

    /**
     * Does nothing while the config is closed, so enterPageCount then stays at whatever it already
     * held.
     */
    fun recordPageEnter() {
        if (!pageBackAdConfig.isOpen) {
            return
        }

        AppContextHolder.getContext()
        lastEnterPageTime = PreferenceHelper.getLong(lastEnterPageTimeKey, 0)
        // Counting restarts each day. For example, if the last entry was yesterday with 7 stored,
        // the key is removed and the count becomes 1 after the increment below.
        enterPageCount = if (DateUtils2.isToday(lastEnterPageTime)) {
            PreferenceHelper.getInt(enterPageCountKey, 0)
        } else {
            PreferenceHelper.remove(enterPageCountKey)
            0
        }

        enterPageCount++
        PreferenceHelper.putInt(enterPageCountKey, enterPageCount)

        // The same timestamp marks the start of the stay and is saved as the last entry time.
        pageStayStartTime = System.currentTimeMillis()
        PreferenceHelper.putLong(lastEnterPageTimeKey, pageStayStartTime)
    }

    /**
     * Called with the default cost of 0 when no timing is available, as in the SaaS per-request
     * results.
     */
    fun reportRequestAdFailed(
        code: String,
        errorMsg: String,
        item: AdItem?,
        requestStartTime: Long,
        by: Boolean,
        cost: Long = 0L
    ) {
        val eventProperties = HashMap<String, String>()
        eventProperties["ad_source"] = pageBackAdConfig.adChannelForUserBehavior
        eventProperties["from"] = getPlacement()
        eventProperties["ad_format"] = "Interstitial"
        eventProperties["action"] = "failed"
        eventProperties["errorCode"] = code
        eventProperties["errorMsg"] = errorMsg
        eventProperties["costTime"] = cost.toString()

        AdAnalytics.trackAdRequest(eventProperties, item, requestStartTime, by, code)
    }

    /**
     * Unlike the failure report, this one leaves out ad_source and the error fields.
     */
    fun reportRequestAdSuccess(
        item: AdItem?,
        requestStartTime: Long,
        by: Boolean,
        cost: Long = 0L,
    ) {
        val eventProperties = java.util.HashMap<String, String>()
        eventProperties["from"] = getPlacement()
        eventProperties["ad_format"] = "Interstitial"
        eventProperties["action"] = "success"
        eventProperties["costTime"] = cost.toString()

        AdAnalytics.trackAdRequest(eventProperties, item, requestStartTime, by)
    }

    /**
     * Replaces the proxy's ad listener on each call and returns true no matter what the proxy's
     * showAd does.
     */
    fun showAd(
        activity: Activity?,

        listener: AdListener2?
    ): Boolean {
        adLoader.setAdListener(object : AdListener2(0) {

            override fun onAdShown(adItem: AdItem?) {
                adDisplayed = false
                listener?.onAdShown(adItem)
                val eventProperties = HashMap<String, String>()
                eventProperties["ad_source"] = pageBackAdConfig.adChannelForUserBehavior
                eventProperties["ad_format"] = "Interstitial"
                eventProperties["from"] = getPlacement()
                AdAnalytics.trackAdClose(eventProperties, adItem)
            }

            override fun onAdError(code: Int) {
                listener?.onAdError(code)
            }

            override fun onAdLoaded(adItem: AdItem) {
                listener?.onAdLoaded(adItem)
                val eventProperties = hashMapOf("ad_format" to "Interstitial")
                eventProperties["from"] = getPlacement()
                AdAnalytics.trackAdClick(eventProperties, adItem)
            }

            // Pre-increments showCount and stores it, then saves one timestamp to both the field
            // and preferences, so isAdAvailable sees the new count on the same day.
            override fun onAdClicked(adItem: AdItem) {
                AdStateHolder.statusMessage = getPlacement()
                adDisplayed = true
                AppContextHolder.getContext()
                PreferenceHelper.putInt(
                    showAdCountKey, ++showCount
                )
                PreferenceHelper.putLong(
                    lastShowAdTimeKey,
                    System.currentTimeMillis().also { lastShowAdTime = it }
                )

                val eventProperties = HashMap<String, String>()
                eventProperties["ad_source"] = pageBackAdConfig.adChannelForUserBehavior
                eventProperties["ad_format"] = "Interstitial"
                eventProperties["from"] = getPlacement()
                AdAnalytics.trackAdPlay(eventProperties, adItem)

                listener?.onAdClicked(adItem)

                // Records the show in the shared interstitial cycle after the caller's listener
                // has been notified.
                SubsAndAdsCycleHelper.InterstitialCycle.recordShown()
            }
        })
        adLoader.showAd(activity)
        return true
    }
}
