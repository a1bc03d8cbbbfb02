/*
 * Decides whether an interstitial may be shown while scrolling a template list, preloads it and
 * shows it, and tracks each stage through AdAnalytics. A single instance from getInstance reads
 * the template list config once at construction. isAdAvailable checks that config, the current
 * groupId, new-user protection, a per-day display cap and Pro status. loadAdWithListener builds
 * the FallbackAdClientProxy on demand and starts a load with a tracking listener, while
 * showAd(Activity) installs a display listener that raises the daily count kept in preferences.
 * validateDate shares that count and the last show time with the listener, and clears the count
 * once the stored time is no longer today.
 */
package com.dordeno.vivashow.ad

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import appcontext.AppContextHolder
import com.privatra.lite.video.editor.ad.AdLongLogHelper
import com.privatra.lite.video.editor.helper.AdLogHelper
import com.privatra.lite.video.editor.page.AdParamsUtils
import com.dordeno.vivashow.config.TemplateListAdConfig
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
import org.json.JSONException

class TemplateListScrollAd : InterstitialAdController {
    /**
     * Must name a group that has an entry in groupAdConfigList; while it is null, isAdAvailable
     * always returns false.
     */
    var groupId: Long? = null
    /**
     * Assigned only in init, so it stays fixed for this instance; when it is null, no ad client is
     * ever built.
     */
    private var adConfig: TemplateListAdConfig? = null
    /**
     * Created lazily by loadAdClient and reused for every later load and show.
     */
    private var adClient: FallbackAdClientProxy? = null

    /**
     * Set to true by the show listener's onAdClicked callback and to false by its onAdShown
     * callback; hasCache reports it.
     */
    private var isAdShowing = false
    private var lastShowMillis: Long = 0
    /**
     * The number of ads counted today, compared with maxAdDisplayed and stored under
     * KEY_COUNT_DISPLAYED.
     */
    private var displayCount = 0

    init {
        // Only the first component of the loaded config is used.
        val (config) = AdConfigManager.loadAllConfig()
        config?.templateWheelListAdConfig?.also { adConfig = it }
        Logger.d(TAG, "[init] adConfig: $adConfig")
        // Restores displayCount from preferences, or clears it on a new day. It also runs before
        // each cap check, so the count resets once the day changes.
        validateDate()
    }

    companion object {
        const val TAG = "TemplateListScrollAd"
        private var instance: TemplateListScrollAd? = null

        /**
         * Created on the first call and returned on every later call.
         */
        fun getInstance(): TemplateListScrollAd {
            if (instance == null) {
                instance = TemplateListScrollAd()
            }
            return instance!!
        }

        /**
         * Preference keys for today's display count and for the last show time that validateDate
         * compares with today.
         */
        const val KEY_COUNT_DISPLAYED = "SP_KEY_TEMPLATE_LIST_SCROLL_AD_COUNT_DISPLAYED"
        const val KEY_LAST_SHOW_MILLIS = "SP_KEY_LAST_TEMPLATE_LIST_SCROLL_AD_MILLIS"
    }

    private fun loadAdClient() {
        if (adClient == null) {
            // Built once and then reused. Nothing is built when no config was loaded.
            val config = adConfig ?: return
            adClient = FallbackAdClientProxy(AppContextHolder.getAppContext(), Vendor.ADMOB, 0)
            // The ad unit list comes from config.getAdmobKeyList with the unit chosen below,
            // passed together with the config and its userRequestMode.
            adClient?.setAdIdList(
                adConfig,
                adConfig?.userRequestMode,
                "templatePreviewScrollAdConfig",
                config.getAdmobKeyList(
                    // test ad unit for test and debug builds
                    if (AppConfig.fromNotification || AppConfig.debugEnabled) "ca-app-pub-3940256099942544/8691691433"
                    else "<ADMOB_TEMPLATE_LIST_SCROLL_AD_UNIT_ID>"
                )
            )
        }
    }

    /**
     * Returns true while the app is still inside the protection window, as the negation of
     * DateUtils2.isOlderThanHours for the first install time and the given hours.
     */
    private fun isNewUser(hours: Int): Boolean {
        val firstInstallTime = AppPackageUtils.getFirstInstallTime(
            AppContextHolder.getAppContext(),
            AppContextHolder.context.packageName
        )
        val isNewUser = DateUtils2.isOlderThanHours(firstInstallTime, hours)
        Logger.d(TAG, "[isNewUser] first: $firstInstallTime isNewUser: ${!isNewUser}")
        return !isNewUser
    }

    private fun validateDate() {
        // Defaults to 0 when nothing was stored, and that value goes through the same isToday
        // check.
        lastShowMillis = PreferenceHelper.getLong(KEY_LAST_SHOW_MILLIS, 0.toLong())
        if (DateUtils2.isToday(lastShowMillis)) {
            AdLongLogHelper.logLong(StringBuilder("[validateDate] is today: "), lastShowMillis, TAG)
            // On the same day, the persisted count is carried on, so the cap holds across
            // restarts.
            displayCount = PreferenceHelper.getInt(KEY_COUNT_DISPLAYED, 0)
        } else {
            AdLongLogHelper.logLong(StringBuilder("[validateDate] is not today "), lastShowMillis, TAG)
            // The stored value is removed and the in-memory displayCount is reset.
            PreferenceHelper.remove(KEY_COUNT_DISPLAYED)
            displayCount = 0
        }
    }

    override fun loadAd() {
        adClient?.onDestroy()
    }

    override fun hasCache() = isAdShowing

    /**
     * Checks run in order, and the first one that fails returns false: missing config, closed
     * config, adType 1 or 5, no groupId or no matching group entry, new-user protection, daily
     * cap, then Pro.
     */
    override fun isAdAvailable(): Boolean {
        val config = adConfig
        if (config == null) {
            Logger.d(TAG, "[shouldShowAd] false because - adConfig == null")
            return false
        }
        if (!config.isOpen) {
            Logger.i(TAG, "[shouldShowAd] false because - isOpen = false")
            return false
        }
        if (config.adType == 1 || config.adType == 5) {
            Logger.i(
                TAG,
                "[shouldShowAd] false because - adType = ${adConfig?.adType} is native ad or banner ad"
            )
            return false
        }
        if (null != groupId) {
            // Only the first entry with this groupId is used; a group that is not in the list gets
            // no ad.
            val groupAdConfig =
                config.groupAdConfigList?.firstOrNull { it.groupId == this.groupId }
            if (groupAdConfig != null) {
                if (isNewUser(config.hourNewUserProtection)) {
                    Logger.d(
                        TAG,
                        "[shouldShowAd] false because - isNewUser :${config.hourNewUserProtection}"
                    )
                    return false
                }

                validateDate()
                // For example, with maxAdDisplayed 3 and three shows stored today, displayCount is
                // 3 and this check fails; if the last show was on an earlier day, validateDate
                // sets the count to 0 and the check passes.
                val isUpToCount = displayCount >= config.maxAdDisplayed
                if (isUpToCount) {
                    Logger.d(TAG, "[shouldShowAd] false because - isUpToCount :$isUpToCount")
                    return false
                }

                // Pro from the pay service or an unexpired home reward.
                val isEffectiveAdPro =
                    ProManager.getInstance().canShow()
                if (isEffectiveAdPro) {
                    Logger.d(TAG, "[shouldShowAd] false because - isEffectiveAdPro :$isEffectiveAdPro")
                    return false
                }
                return true
            }
        }
        Logger.i(
            TAG,
            "[shouldShowAd] false because - groupId $groupId not need ad"
        )
        return false
    }

    /**
     * Shows only when the proxy already holds a loaded ad; otherwise it returns false and starts
     * no load.
     */
    override fun showAd(activity: FragmentActivity, listener: AdListener2): Boolean {
        loadAdClient()
        adClient?.also {
            if (it.hasLoadedAd()) {
                Logger.d(TAG, "[showAd] prepare to show ad")
                // the Activity overload registers the listener and shows the ad
                showAd(activity as Activity, listener)
                return true
            }
        }
        return false
    }


    /**
     * Starts a new load only when the client can neither show nor has a loaded ad; otherwise it
     * reports onAdLoaded(null) to the caller at once. When no client could be built, nothing
     * happens beyond a log line, and no callback is made.
     */
    override fun loadAdWithListener(activity: FragmentActivity, listener: AdListener3?) {
        loadAdClient()

        if (adClient != null) {

            if (!adClient!!.canShow() && !adClient!!.isAdLoaded()) {
                Logger.i(TAG, "AD: preloadAd Start")
                // Captured once per load and passed to every trackAdRequest call from this
                // listener.
                val requestTime = AdAnalytics.currentTimeMillis()
                // Inside this listener adConfig!! holds, because the client exists only when
                // adConfig was non-null, and nothing clears it afterward.
                adClient!!.setShowListener(object : AdListener3 {
                    // Set when the request starts and again in onAdShown, and costTime is
                    // measured from that value.
                    var startTime = System.currentTimeMillis()
                    override fun onAdLoadStart(loadInfo: AdLoadInfo?) {
                        val eventMap = AdEventMapFactory.newParamMap(loadInfo)
                        eventMap["ad_value_support"] = loadInfo?.count.toString()
                        eventMap["ad_unit_id"] = loadInfo?.adUnitId
                        eventMap["result_platform"] = loadInfo?.adId
                        eventMap["platform"] = loadInfo?.priority
                        eventMap["display_type"] = "2"
                        // putAdValues receives eventMap with the keys set above, and its result is
                        // then stored under value.
                        eventMap["value"] = AdParamsUtils.putAdValues(
                            eventMap,
                            "placement",
                            "template_list_scroll",
                            loadInfo,
                            "adValue"
                        )
                        eventMap["currencyCode"] = loadInfo?.errorMessage
                        eventMap["precisionType"] = loadInfo?.ecpm
                        eventMap["response_ad_id"] = loadInfo?.extraInfo
                        eventMap["template_id"] = AdPlacementIds.appOpenAdId
                        eventMap["category_id"] = AdPlacementIds.bannerAdId
                        eventMap["traceId"] = AdPlacementIds.interstitialAdId
                        eventMap["from"] = AdPlacementIds.rewardAdId

                        AdAnalytics.trackAdImpressionRevenue(eventMap, loadInfo)
                    }

                    override fun onAdImpression(currentAd: AdItem?) {

                    }

                    @Throws(JSONException::class)
                    override fun onSAASResult(
                        b: Boolean,
                        result: List<SaasAdRequestResultItem>,
                        bestResult: SaasAdRequestResultItem?,
                        errorMsg: String?
                    ) {
                        // The base handling runs first, and then the bidding result is tracked
                        // with display type 2.
                        super.onSAASResult(b, result, bestResult, errorMsg)
                        AdAnalytics.trackAdBiddingResult(
                            "template_list_scroll",
                            "2",
                            b,
                            result,
                            bestResult,
                            errorMsg
                        )
                    }

                    override fun onAdLoadEnd(loadInfo: AdLoadInfo?) {

                    }

                    override fun onAdClosed(placeId: String?) {

                    }

                    override fun onAdFailedToLoad(
                        errorCode: String,
                        errorMsg: String,
                        loadedAd: AdItem?,
                        flag: Int
                    ) {
                        // Measured from startTime, which is the request start unless onAdShown has
                        // reset it.
                        val costTime = System.currentTimeMillis() - startTime
                        AdLogHelper.logWithPrefix("AD: preloadAd onAdFailedToLoad = ", errorCode, TAG)

                        // The caller's listener is notified before the flag 4 check,
                        // so it hears about every failure, including untracked ones.
                        listener?.onAdFailedToLoad(errorCode, errorMsg, loadedAd, flag)
                        if (flag == 4) return
                        AdAnalytics.trackAdRequest(
                            hashMapOf(
                                "ad_source" to adConfig!!.adChannelForUserBehavior,
                                "from" to "template_list_scroll",
                                "ad_format" to "Interstitial",
                                "action" to "failed",
                                "errorCode" to errorCode,
                                "errorMsg" to errorMsg,
                                "costTime" to costTime.toString(),
                            ),
                            loadedAd,
                            requestTime,
                            true,
                            errorCode
                        )
                    }

                    // Tracks each single request as a success or a failure. A null errorCode is
                    // written as the text null through the string template, and a null errorMsg is
                    // written as an empty string.
                    override fun onSAASEachRequestResult(
                        b: Boolean,
                        currentAd: AdItem?,
                        errorCode: String?,
                        errorMsg: String?
                    ) {
                        if (b) {
                            AdAnalytics.trackAdRequest(
                                hashMapOf(
                                    "ad_source" to adConfig!!.adChannelForUserBehavior,
                                    "from" to "template_list_scroll",
                                    "ad_format" to "Interstitial",
                                    "action" to "success",
                                ),
                                currentAd,
                                requestTime,
                                true
                            )
                        } else {
                            AdAnalytics.trackAdRequest(
                                hashMapOf(
                                    "ad_source" to adConfig!!.adChannelForUserBehavior,
                                    "from" to "template_list_scroll",
                                    "ad_format" to "Interstitial",
                                    "action" to "failed",
                                    "errorCode" to "$errorCode",
                                    "errorMsg" to (errorMsg ?: "")
                                ),
                                currentAd,
                                requestTime,
                                true,
                                errorCode
                            )
                        }
                    }

                    override fun onAdStart() {

                    }

                    override fun onAdLoaded(loadedAd: AdItem?, flag: Int) {
                        val costTime = System.currentTimeMillis() - startTime
                        Logger.i(TAG, "AD: preloadAd onAdLoaded")
                        listener?.onAdLoaded(loadedAd, flag)
                        // As in onAdFailedToLoad, flag 4 notifies the listener but
                        // skips tracking.
                        if (flag == 4) return
                        AdAnalytics.trackAdRequest(
                            hashMapOf(
                                "ad_source" to adConfig!!.adChannelForUserBehavior,
                                "from" to "template_list_scroll",
                                "ad_format" to "Interstitial",
                                "action" to "success",
                                "costTime" to costTime.toString(),
                            ),
                            loadedAd,
                            requestTime,
                            true
                        )
                    }

                    override fun onAdShown(currentAd: AdItem?) {
                        startTime = System.currentTimeMillis()
                        AdAnalytics.trackAdRequest(
                            hashMapOf(
                                "ad_source" to adConfig!!.adChannelForUserBehavior,
                                "from" to "template_list_scroll",
                                "ad_format" to "Interstitial",
                                "action" to "start",
                            ),
                            currentAd,
                            requestTime,
                            true
                        )
                    }

                })
                // The middle request is tracked before loadAd starts the request on the client.
                AdAnalytics.trackMiddleAdRequest("template_list_scroll", "2")
                adClient!!.loadAd(activity)
            } else {
                Logger.i(TAG, "AD: preloadAd not Start, isAdLoading already")
                // The caller receives onAdLoaded with a null ad instead of a real load result.
                listener?.onAdLoaded(null)
            }
        } else {
            Logger.i(TAG, "AD: preloadAd NOT, adClientProxy= NULL")
        }
    }

    /**
     * False when no client exists yet.
     */
    override fun isAdLoaded(): Boolean {
        return adClient?.isAdLoaded() == true
    }


    /**
     * Returns the configured adInterval only when it is positive, otherwise 4: an adInterval of 6
     * gives 6, while 0, a negative value or a missing config gives 4.
     */
    fun getAdInterval(): Int {
        return adConfig?.let {
            if (it.adInterval > 0) {
                return it.adInterval
            }
            4
        } ?: 4
    }


    /**
     * Each call installs a fresh display listener on the proxy and then asks it to show. A return
     * of true means only that showAd was called on the proxy, not that an ad appeared.
     */
    fun showAd(activity: Activity?, listener: AdListener2?): Boolean {
        loadAdClient()
        // Returns false if loadAdClient could not create the client.
        val proxy = adClient ?: return false
        proxy.setAdListener(object : AdListener2() {

            // Forwards the event to the caller and tracks a click event.
            override fun onAdLoaded(currentAd: AdItem) {
                Logger.i(TAG, "AD: onAdClicked")
                listener?.onAdLoaded(currentAd)
                AdAnalytics.trackAdClick(
                    hashMapOf(
                        "ad_format" to "Interstitial",
                        "from" to "template_list_scroll",
                    ),
                    currentAd
                )
            }

            // Clears isAdShowing, forwards the event to the caller and tracks a close event.
            override fun onAdShown(currentAd: AdItem?) {
                Logger.i(TAG, "AD: onAdClosed")
                isAdShowing = false
                listener?.onAdShown(currentAd)
                AdAnalytics.trackAdClose(
                    hashMapOf(
                        "ad_source" to adConfig!!.adChannelForUserBehavior,
                        "ad_format" to "Interstitial",
                        "from" to "template_list_scroll",
                    ),
                    currentAd
                )
            }

            // This callback does the per-show bookkeeping: it marks the ad as showing and raises
            // and persists the daily count and last show time. It then notifies the caller and
            // records the interstitial cycle.
            override fun onAdClicked(currentAd: AdItem) {
                Logger.i(TAG, "AD: onAdOpened")
                AdStateHolder.statusMessage = "template_list_scroll"
                isAdShowing = true
                // The prefix increment stores the new value, so a count of 2 becomes 3 both in
                // memory and in preferences.
                PreferenceHelper.putInt(KEY_COUNT_DISPLAYED, ++displayCount)
                lastShowMillis = System.currentTimeMillis()
                // Saving the time lets validateDate keep today's count and clear it on a later
                // day.
                PreferenceHelper.putLong(KEY_LAST_SHOW_MILLIS, lastShowMillis)
                AdAnalytics.trackAdPlay(
                    hashMapOf(
                        "ad_source" to adConfig!!.adChannelForUserBehavior,
                        "ad_format" to "Interstitial",
                        "from" to "template_list_scroll",
                    ),
                    currentAd
                )
                listener?.onAdClicked(currentAd)
                SubsAndAdsCycleHelper.InterstitialCycle.recordShown()
            }

        })
        proxy.showAd(activity)
        Logger.i(TAG, "AD: call showAd")
        return true
    }

}
