/*
 * Decides whether to show an interstitial ad for the "gallery_enter" placement, then loads and
 * shows it, capping displays per calendar day and keeping the count and the last display time in
 * preferences. One lazily built instance reads its config once, falling back to a default config,
 * restores today's count, and creates a FallbackAdClientProxy on demand. loadAdWithListener starts
 * a request only when nothing is loaded or showable, passes load results on to the caller and
 * sends analytics. showAd shows only when the client already holds a loaded ad, and
 * showAdWithListener attaches display callbacks that raise the daily count. isAdAvailable is the
 * gate checked before showing.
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
import com.dordeno.vivashow.config.TemplatePreviewBackAdConfig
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
import app.log.Logger
import org.json.JSONException

/**
 * Callers reach it through instance, because the constructor is private; every field below is
 * shared across all load and show calls.
 */
class TemplateNextAdManager : InterstitialAdController {
    /**
     * Null until initAdClient runs, and set back to null by loadAd, so the next initAdClient
     * builds a fresh client.
     */
    private var adClient: FallbackAdClientProxy? = null
    /**
     * Displays counted for the day of lastShownMillis; it is reset to 0 when that day is not
     * today, before it is compared or incremented.
     */
    private var shownCount: Int = 0
    /**
     * Zero means no display is stored; it is read from KEY_LAST_MILLIS in validateDate and
     * rewritten on each display.
     */
    private var lastShownMillis: Long = 0
    /**
     * Set true by the onAdClicked callback and false by the onAdShown callback in
     * showAdWithListener; hasCache returns it directly.
     */
    private var adShowing = false

    /**
     * Never null once the constructor finishes, which the later !! uses rely on.
     */
    private var adConfig: TemplatePreviewBackAdConfig? = null

    private constructor() {
        // A null first component or a missing templatePreviewNextAdConfig leaves adConfig null, so
        // the default below is used.
        val allConfig = AdConfigManager.loadAllConfig().component1()
        if (allConfig?.templatePreviewNextAdConfig != null) {
            adConfig = allConfig.templatePreviewNextAdConfig
        }

        if (adConfig == null) {
            adConfig = TemplatePreviewBackAdConfig()
        }
        Logger.info(TAG, "[init] adConfig: $adConfig")

        // Runs only once per process, because instance builds a single object. A later new day
        // is handled where the count is checked and updated.
        validateDate()
    }

    /**
     * Does nothing while a client exists. The id list gets the config, its request mode, a config
     * name label and the key list from getAdmobKeyList, whose fallback key is the first string
     * only when neither fromNotification nor debugEnabled is set.
     */
    private fun initAdClient() {
        if (adClient == null) {
            adClient = FallbackAdClientProxy(
                AppContextHolder.getAppContext(), Vendor.ADMOB
            )
            adClient!!.setAdIdList(
                adConfig,
                adConfig?.userRequestMode,
                "templatePreviewNextAdConfig",
                adConfig!!.getAdmobKeyList(if (!AppConfig.fromNotification && !AppConfig.debugEnabled) "ca-app-pub-0000000000000000/0000000000" else "ca-app-pub-3940256099942544/8691691433")
            )
        }
    }


    /**
     * True while the first install time is not older than hourNewUserProtection hours; for
     * example, with 24 and an install 5 hours ago it returns true, and isAdAvailable then refuses
     * the ad.
     */
    private fun isNewUser(hourNewUserProtection: Int): Boolean {
        val timeMillis = AppPackageUtils.getFirstInstallTime(
            AppContextHolder.getAppContext(),
            AppContextHolder.getAppContext().packageName
        )

        val result = !DateUtils2.isOlderThanHours(timeMillis, hourNewUserProtection)
        Logger.info(TAG, "[isNewUser] first: " + timeMillis + " isNewUser: " + result)

        return result
    }


    /**
     * Restores lastShownMillis from preferences. Only when it falls on today is the stored count
     * loaded into shownCount; otherwise shownCount keeps its initial 0.
     */
    private fun validateDate() {
        AppContextHolder.getAppContext()
        // here check if is today or not
        lastShownMillis =
            PreferenceHelper.getLong(KEY_LAST_MILLIS, 0)

        if (DateUtils2.isToday(lastShownMillis)) {
            AdLongLogHelper.logLong(
                StringBuilder("[validateDate] is today: "),
                lastShownMillis, TAG
            )

            shownCount =
                PreferenceHelper.getInt(KEY_COUNT_DISPLAYED, 0)
        } else {
            AdLongLogHelper.logLong(
                StringBuilder("[validateDate] is not today "),
                lastShownMillis, TAG
            )
            // Drops the stale count from the previous day, so the first display today stores 1.
            PreferenceHelper.remove(KEY_COUNT_DISPLAYED)
        }
    }


    /**
     * Calls onDestroy on an existing client and drops the reference. Later initAdClient calls
     * therefore create a new client.
     */
    override fun loadAd() {
        if (adClient != null) {
            // After this, isAdLoaded reports false until a new client is created and loaded.
            adClient?.onDestroy();
            adClient = null
        }
    }

    /**
     * Reflects the display state set by the show callbacks, not whether the client holds a loaded
     * ad.
     */
    override fun hasCache(): Boolean {
        return adShowing
    }

    /**
     * Checks run in order and the first failing one logs its reason and returns false: config
     * missing, config closed, new-user window, daily cap, then ProManager.
     */
    override fun isAdAvailable(): Boolean {
        if (adConfig == null) {
            Logger.info(TAG, "[shouldShowAd] false because - adConfig == null")
            return false
        }
        if (!adConfig!!.isOpen) {
            Logger.debug(TAG, "[shouldShowAd] false because - isOpen = false")
            return false
        }
        if (isNewUser(adConfig!!.hourNewUserProtection)) {
            Logger.info(
                TAG,
                "[shouldShowAd] false because - isNewUser :" + adConfig!!.hourNewUserProtection
            )
            return false
        }
        // Handles a day change after construction in memory only; for example, shownCount 3 with
        // lastShownMillis from yesterday becomes 0, so the cap check passes again.
        if (!DateUtils2.isToday(lastShownMillis)) shownCount = 0
        // With maxAdDisplayed 3 and shownCount 3 this returns false; a maxAdDisplayed of 0 or
        // below blocks every call.
        if (shownCount >= adConfig!!.maxAdDisplayed) {
            Logger.info(TAG, "[shouldShowAd] false because - isUpToCount :" + true)
            return false
        }

        val homeRewardAdPresenterHelper = ProManager.getInstance()
        // A true canShow blocks the ad; a null instance lets the check pass.
        if (homeRewardAdPresenterHelper?.canShow() == true) {
            Logger.info(TAG, "[shouldShowAd] false because - isEffectiveAdPro :" + true)
            return false
        }
        return true;
    }


    /**
     * Does not load anything: if hasLoadedAd is not true it returns false, so a load must already
     * have finished through loadAdWithListener.
     */
    override fun showAd(activity: FragmentActivity, listener: AdListener2): Boolean {
        initAdClient();
        if (adClient?.hasLoadedAd() == true) {
            Logger.info(TAG, "[showAd] prepare to show ad")
            showAdWithListener(activity, listener);
            return true;
        }
        return false;

    }

    override fun loadAdWithListener(activity: FragmentActivity, myListener: AdListener3?) {
        initAdClient();
        if (adClient != null) {
            // A new request starts only when the client can neither show nor reports a loaded ad;
            // otherwise the caller is told onAdLoaded(null) at once.
            if (!adClient!!.canShow() && !adClient!!.isAdLoaded()) {
                Logger.debug(TAG, "AD: preloadAd Start")
                // Captured once per request and passed unchanged to every trackAdRequest call made
                // by the listener below.
                var startMillis = AdAnalytics.currentTimeMillis()

                // The listener must be attached before loadAd, or early load callbacks would not
                // be reported.
                adClient!!.setShowListener(object : AdListener3 {
                    // Set when the request starts and again in onAdShown, so the costTime computed
                    // in the load callbacks is the load duration.
                    var startTime = System.currentTimeMillis()

                    override fun onAdStart() {

                    }

                    override fun onAdLoadStart(loadInfo: AdLoadInfo?) {
                        // The !! throws if the client reports a null AdLoadInfo.
                        val info = loadInfo!!
                        val params = AdEventMapFactory.newParamMap(info)
                        params["ad_value_support"] = info.count.toString()
                        params["ad_unit_id"] = info.adUnitId
                        params["result_platform"] = info.adId
                        params["platform"] = info.priority
                        params["display_type"] = "2"
                        // putAdValues receives the same params map, and its return value is stored
                        // under "value".
                        params["value"] = AdParamsUtils.putAdValues(
                            params,
                            "placement",
                            "gallery_enter",
                            info,
                            "adValue"
                        )
                        params["currencyCode"] =
                            info.errorMessage
                        params["precisionType"] =
                            info.ecpm
                        params["response_ad_id"] =
                            info.extraInfo
                        // These four come from the fixed AdPlacementIds values, so they are the
                        // same on every load.
                        params["template_id"] = AdPlacementIds.appOpenAdId
                        params["category_id"] = AdPlacementIds.bannerAdId
                        params["traceId"] = AdPlacementIds.interstitialAdId
                        params["from"] = AdPlacementIds.rewardAdId
                        AdAnalytics.trackAdImpressionRevenue(params, info)
                    }

                    override fun onAdLoadEnd(info: AdLoadInfo?) {

                    }

                    override fun onAdLoaded(item: AdItem?, result: Int) {
                        val costTime = System.currentTimeMillis() - startTime
                        Logger.debug(TAG, "AD: preloadAd onAdLoaded")
                        // The caller is notified before the type-4 check, so it hears about every
                        // load even when no analytics event is sent.
                        myListener?.onAdLoaded(item, result)
                        // load type 4 is not reported
                        if (result == 4) {
                            return
                        }

                        // The map is cast to a non-null-key type so putAdChannel can write into
                        // it; the cast keeps the same map object.
                        val params = HashMap<String?, String?>()
                        AdChannelUtils.putAdChannel(
                            adConfig,
                            params as MutableMap<String, String?>,
                            "ad_source",
                            "from",
                            "gallery_enter"
                        )
                        params["ad_format"] =
                            "Interstitial"
                        params["action"] = "success"
                        params["costTime"] = costTime.toString()
                        AdAnalytics.trackAdRequest(
                            params,
                            item,
                            startMillis,
                            true,
                        )
                    }

                    override fun onAdClicked(item: AdItem?) {

                    }

                    override fun onAdFailedToLoad(
                        errorCode: String,
                        message: String,
                        item: AdItem?,
                        count: Int
                    ) {
                        // Measured from startTime, which is the request start unless onAdShown has
                        // already reset it.
                        val costTime = System.currentTimeMillis() - startTime
                        AdLogHelper.logWithPrefix("AD: preloadAd onAdFailedToLoad = ", errorCode, TAG)
                        // As in onAdLoaded, the caller gets the failure before the type-4 check
                        // skips the analytics event.
                        myListener?.onAdFailedToLoad(errorCode, message, item, count)
                        // load type 4 is not reported
                        if (count == 4) {
                            return
                        }

                        val params = HashMap<String?, String?>()
                        AdChannelUtils.putAdChannel(
                            adConfig,
                            params as MutableMap<String, String?>,
                            "ad_source",
                            "from",
                            "gallery_enter"
                        )
                        params["ad_format"] =
                            "Interstitial"
                        params["action"] = "failed"
                        params["errorCode"] = errorCode
                        params["errorMsg"] = message
                        params["costTime"] = costTime.toString()

                        AdAnalytics.trackAdRequest(
                            params,
                            item,
                            startMillis,
                            true,
                            errorCode
                        )
                    }

                    override fun onAdClosed(reason: String?) {

                    }

                    override fun onAdShown(info: AdItem?) {
                        // Restarts the timer, so any later load callback on this listener measures
                        // from the display.
                        startTime = System.currentTimeMillis()

                        val params = HashMap<String?, String?>()
                        AdChannelUtils.putAdChannel(
                            adConfig,
                            params as MutableMap<String, String?>,
                            "ad_source",
                            "from",
                            "gallery_enter"
                        )
                        params["ad_format"] =
                            "Interstitial"
                        // Sends a request event with action "start" and no costTime.
                        params["action"] = "start"
                        AdAnalytics.trackAdRequest(
                            params,
                            info,
                            startMillis,
                            true,
                        )
                    }

                    // The annotation lets a JSONException from the bidding report propagate to
                    // whoever invokes this callback.
                    @Throws(JSONException::class)
                    override fun onSAASResult(
                        bSuccess: Boolean, adRequestList: List<SaasAdRequestResultItem>,
                        finalRequestItem: SaasAdRequestResultItem?, errorMsg: String?
                    ) {
                        // The default handling runs before the bidding result is tracked under
                        // "gallery_enter" with display type "2".
                        super.onSAASResult(
                            bSuccess,
                            adRequestList,
                            finalRequestItem,
                            errorMsg
                        )
                        AdAnalytics.trackAdBiddingResult(
                            "gallery_enter",
                            "2",
                            bSuccess,
                            adRequestList,
                            finalRequestItem,
                            errorMsg
                        )
                    }

                    override fun onSAASEachRequestResult(
                        bSuccess: Boolean,
                        eachRequestItem: AdItem?,
                        errorCode: String?,
                        errorMsg: String?
                    ) {
                        // Reports each bidding request separately, as a "success" or a "failed"
                        // event tied to the same startMillis.
                        if (bSuccess) {
                            val params = HashMap<String?, String?>()
                            AdChannelUtils.putAdChannel(
                                adConfig,
                                params as MutableMap<String, String?>,
                                "ad_source",
                                "from",
                                "gallery_enter"
                            )
                            params["ad_format"] =
                                "Interstitial"
                            params["action"] = "success"
                            AdAnalytics.trackAdRequest(
                                params,
                                eachRequestItem,
                                startMillis,
                                true,
                            )
                        } else {
                            val params = HashMap<String?, String?>()
                            AdChannelUtils.putAdChannel(
                                adConfig,
                                params as MutableMap<String, String?>,
                                "ad_source",
                                "from",
                                "gallery_enter"
                            )
                            params["ad_format"] =
                                "Interstitial"
                            params["action"] = "failed"
                            // A null errorCode is stored as the text "null", while a null errorMsg
                            // becomes an empty string.
                            params["errorCode"] = errorCode.toString()
                            params["errorMsg"] =
                                if (errorMsg == null) "" else errorMsg

                            AdAnalytics.trackAdRequest(
                                params,
                                eachRequestItem,
                                startMillis,
                                true,
                                errorCode
                            )
                        }
                    }

                })


                // Sent before loadAd so the request event comes before any callback the load
                // triggers.
                AdAnalytics.trackMiddleAdRequest("gallery_enter", "2")

                // Results come back only through the listener set above; this call does not report
                // success itself.
                adClient!!.loadAd(activity)
            } else {
                Logger.debug(TAG, "AD: preloadAd not Start, isAdLoading already")
                // Uses the single-argument overload, so the caller cannot tell this case from a
                // finished load except by the null item.
                myListener?.onAdLoaded(null)
            }
        } else {
            Logger.debug(TAG, "AD: preloadAd NOT, adClientProxy= NULL")
        }

    }

    /**
     * False whenever no client exists, for example right after loadAd clears it.
     */
    override fun isAdLoaded(): Boolean {
        return adClient != null && adClient!!.isAdLoaded()
    }


    /**
     * Replaces the client's ad listener on every call and always returns true, even when the
     * activity is null; the !! relies on initAdClient having just set the client.
     */
    fun showAdWithListener(
        activity: Activity?,
        listener: AdListener2?
    ): Boolean {

        initAdClient();
        adClient!!.setAdListener(object : AdListener2() {
            // Clears adShowing before forwarding, so hasCache is already false when the caller's
            // onAdShown runs.
            override fun onAdShown(item: AdItem?) { //点击广告关闭按钮
                Logger.debug(TAG, "AD: onAdClosed")
                adShowing = false
                listener?.onAdShown(item)
                val map = HashMap<String, String>()
                AdChannelUtils.putAdChannel(
                    adConfig,
                    map,
                    "ad_source",
                    "ad_format",
                    "Interstitial"
                )
                map["from"] = "gallery_enter"
                AdAnalytics.trackAdClose(
                    map,
                    item
                )
            }

            override fun onAdClicked(adItem: AdItem) {
                Logger.debug(TAG, "AD: onAdOpened")
                // From here the display is counted. For example, with lastShownMillis from
                // yesterday and shownCount 2, the count resets to 0, 1 is stored and
                // lastShownMillis becomes now.
                adShowing = true
                AdStateHolder.statusMessage = "gallery_enter"
                AppContextHolder.getAppContext()
                if (!DateUtils2.isToday(lastShownMillis)) shownCount = 0
                // The prefix increment makes the stored value the new count rather than the old
                // one.
                PreferenceHelper.putInt(
                    KEY_COUNT_DISPLAYED,
                    ++shownCount
                )
                // Stored together with the count so that validateDate and the day checks agree on
                // which day the count belongs to.
                lastShownMillis = System.currentTimeMillis()
                PreferenceHelper.putLong(
                    KEY_LAST_MILLIS,
                    lastShownMillis
                )
                val map = HashMap<String, String>()
                AdChannelUtils.putAdChannel(
                    adConfig,
                    map,
                    "ad_source",
                    "ad_format",
                    "Interstitial"
                )
                map["from"] = "gallery_enter"
                AdAnalytics.trackAdPlay(map, adItem)
                listener?.onAdClicked(adItem)
                // Also reports the display to the shared interstitial cycle, beyond this class's
                // own daily count.
                SubsAndAdsCycleHelper.InterstitialCycle.recordShown()
            }

            override fun onAdLoaded(adItem: AdItem) {
                Logger.debug(TAG, "AD: onAdClicked")
                //点击广告
                listener?.onAdLoaded(adItem)
                val map = HashMap<String, String>()
                map["ad_format"] = "Interstitial"
                map["from"] = "gallery_enter"
                AdAnalytics.trackAdClick(map, adItem)
            }
        })
        // The display outcome arrives only through the listener set above.
        adClient!!.showAd(activity)
        Logger.debug(TAG, "AD: call showAd")
        return true
    }

    /**
     * The two preference keys hold the daily count and the last display time; validateDate and the
     * onAdClicked callback read and write them as a pair.
     */
    companion object {
        /**
         * counts of (interstitial)showed today
         */
        const val KEY_COUNT_DISPLAYED = "SP_KEY_TEMPLATE_NEXT_AD_COUNT_DISPLAYED"

        /**
         * last milliseconds of (interstitial)showed
         */
        const val KEY_LAST_MILLIS = "SP_KEY_LAST_TEMPLATE_NEXT_AD_MILLIS"
        const val TAG = "TemplateNextAd"
        /**
         * Built on first access through a null check on INSTANCE; the constructor's config load
         * and date restore run at that moment, and later reads return the same object.
         */
        val instance: TemplateNextAdManager
            get() {
                if (INSTANCE == null) {
                    INSTANCE = TemplateNextAdManager()
                }
                return INSTANCE!!
            }
        private var INSTANCE: TemplateNextAdManager? = null
    }
}
