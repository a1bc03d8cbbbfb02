/*
 * Decides whether an interstitial may be shown when the user backs out of a template preview, then
 * loads and shows it through a FallbackAdClientProxy and reports each step to AdAnalytics. A
 * shared instance reads its config once at creation. canShowAd checks, in order, the config
 * switch, new-user protection, a daily display cap, a subscription check and a daily back count.
 * Two daily counters are kept in PreferenceHelper, each with a timestamp, and validateDates
 * reloads or clears them before they are read or changed. ensureAdClient must run before any load
 * or show. The load listener forwards load results to the caller, and the show listener stores the
 * display count that later limits canShowAd.
 */
package com.dordeno.vivashow.ad

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import appcontext.AppContextHolder
import app.config3.AppConfig
import app.config3.AppPackageUtils
import app.config3.PreferenceHelper
import app.log.Logger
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

/**
 * Keeps two daily counters, countDisplayed and backCount, in memory and in preferences, and
 * rebuilds both from preferences whenever validateDates runs.
 */
class TemplatePreviewBackAd : InterstitialAdController {
    companion object {
        const val TAG = "PreviewBackAd"
        /**
         * Each counter key is paired with a timestamp key, and validateDates uses that timestamp
         * to decide whether the stored counter still belongs to today.
         */
        const val TEMPLATE_BACK_AD_COUNT_KEY = "SP_KEY_TEMPLATE_BACK_AD_COUNT_DISPLAYED"
        const val LAST_TEMPLATE_BACK_AD_MILLIS_KEY =
            "SP_KEY_LAST_TEMPLATE_BACK_AD_MILLIS"
        const val T_BACK_COUNT_KEY = "SP_KEY_T_BACKCOUNT"
        const val LAST_T_BACK_COUNT_MILLIS_KEY =
            "SP_KEY_LAST_T_BACKCOUNT_MILLIS"
        private var sInstance: TemplatePreviewBackAd? = null
        /**
         * Creates the instance on the first call and returns the same one afterwards, so the
         * config read in init is shared by all callers.
         */
        fun getInstance(): TemplatePreviewBackAd? {
            if (sInstance == null) {
                sInstance = TemplatePreviewBackAd()
            }
            return sInstance
        }
    }

    /**
     * Null only while init runs; init sets a default TemplatePreviewBackAdConfig when none is
     * loaded, so later code reads it as non-null.
     */
    private var adConfig: TemplatePreviewBackAdConfig? = null
    /**
     * Created on first need by ensureAdClient and then reused, so later config changes do not
     * reach an existing client.
     */
    private var adClient: FallbackAdClientProxy? = null
    /**
     * Set true by the show listener's onAdClicked callback and false by its onAdShown callback;
     * hasCache returns it.
     */
    private var adShowing = false
    private var lastAdMillis = 0L
    private var lastBackCountMillis = 0L
    /**
     * Number of back ads shown today, compared with adConfig.maxAdDisplayed.
     */
    private var countDisplayed = 0
    /**
     * Number of back actions recorded today by incrementBackCount, looked up in
     * adConfig.showTimesNumberList.
     */
    private var backCount = 0


    /**
     * component1() takes the first part of the loaded config result. That part or its
     * templatePreviewBackAdConfig may be null, and then the default config is used.
     */
    init {
        val adConfigs =
            AdConfigManager.loadAllConfig().component1()
        if (adConfigs?.templatePreviewBackAdConfig != null) {
            adConfig = adConfigs.templatePreviewBackAdConfig
        }
        if (adConfig == null) adConfig = TemplatePreviewBackAdConfig()
        Logger.info(TAG, "[init] adConfig: $adConfig")

        // Loads today's counters straight away, so a new instance starts with today's values or
        // with zeros.
        validateDates()
    }

    /**
     * Builds the client only when none exists. It uses the fixed ad unit string when started from
     * a notification or in debug mode, and the other string in all other cases. The `!!` on
     * adConfig relies on init having set it.
     */
    private fun ensureAdClient() {
        if (adClient == null) {
            adClient = FallbackAdClientProxy(AppContextHolder.getContext(),
                Vendor.ADMOB).apply {
                setAdIdList(
                    adConfig,
                    adConfig?.userRequestMode,
                    "templatePreviewBackAdConfig",
                    // Test ad unit when launched from a notification or in debug mode
                    adConfig!!.getAdmobKeyList( if (AppConfig.fromNotification || AppConfig.debugEnabled) "ca-app-pub-3940256099942544/8691691433" else "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX")
                )
            }
        }
    }

    /**
     * Returns the negation of DateUtils2.isOlderThanHours for the first install time. If that call
     * reports the install as not older than hourNewUserProtection, canShowAd refuses the ad.
     */
    private fun isNewUser(hours: Int): Boolean {
        val first = AppPackageUtils.getFirstInstallTime(AppContextHolder.getContext(), AppContextHolder.context.packageName)
        val dayBefore = DateUtils2.isOlderThanHours(first, hours)
        Logger.info(TAG, "[isNewUser] first: $first isNewUser: ${!dayBefore}")
        return !dayBefore
    }

    // Daily counters are reset when their stored timestamp is not from today
    private fun validateDates() {
        AppContextHolder.getContext()
        lastAdMillis = PreferenceHelper.getLong(
            LAST_TEMPLATE_BACK_AD_MILLIS_KEY, 0)

        // The display counter and the back counter are checked separately, so one can be reset
        // while the other is kept.
        if (DateUtils2.isToday(lastAdMillis)) {
            AdLongLogHelper.logLong(StringBuilder("[validateDate] is today: "), lastAdMillis, TAG)
            countDisplayed = PreferenceHelper.getInt(TEMPLATE_BACK_AD_COUNT_KEY, 0)

        } else {
            AdLongLogHelper.logLong(StringBuilder("[validateDate] is not today "), lastAdMillis, TAG)
            // Only the stored count is removed; the old timestamp stays until the next show
            // rewrites it. The in-memory count is reset to 0.
            PreferenceHelper.remove(TEMPLATE_BACK_AD_COUNT_KEY)
            countDisplayed = 0
        }

        lastBackCountMillis = PreferenceHelper.getLong(
            LAST_T_BACK_COUNT_MILLIS_KEY, 0)
        // A back count from an earlier day is removed from preferences and restarts at 0, the same
        // as the display count above.
        if (DateUtils2.isToday(lastBackCountMillis)) {
            AdLongLogHelper.logLong(StringBuilder("[validateDate] is today: "), lastBackCountMillis, TAG)
            backCount = PreferenceHelper.getInt(T_BACK_COUNT_KEY, 0)
        } else {
            AdLongLogHelper.logLong(StringBuilder("[validateDate] is not today "), lastBackCountMillis, TAG)
            PreferenceHelper.remove(T_BACK_COUNT_KEY)
            backCount = 0
        }
    }

    override fun loadAd() {
        adClient?.onDestroy()
    }

    override fun hasCache(): Boolean {
        return adShowing
    }

    /**
     * The checks are ordered, and the first one that fails logs its reason and returns false.
     * validateDates runs first so the counters reflect today even if the previous check was on
     * another day.
     */
    override fun canShowAd(): Boolean {
        validateDates()
        val adConfig = adConfig ?: let {
            Logger.info(TAG, "[shouldShowAd] false because - adConfig == null")
            return false
        }
        if (!adConfig.isOpen) {
            Logger.debug(TAG, "[shouldShowAd] false because - isOpen = false")
            return false
        }
        val newUser = isNewUser(adConfig.hourNewUserProtection)
        if (newUser) {
            Logger.info(TAG, "[shouldShowAd] false because - isNewUser :" + adConfig.hourNewUserProtection)
            return false
        }
        // countDisplayed is reloaded or reset by validateDates at the start of this check. A
        // maxAdDisplayed of 0 blocks every show.
        val upToCount = countDisplayed >= adConfig.maxAdDisplayed
        if (upToCount) {
            Logger.info(TAG, "[shouldShowAd] false because - isUpToCount :true")
            return false
        }
        // A true result from ProManager.canShow() blocks the ad in the same way the count limit
        // does.
        val subscriptions = ProManager.getInstance().canShow()
        if (subscriptions) {
            Logger.info(TAG, "[shouldShowAd] false because - isEffectiveAdPro :true")
            return false
        }

        // A null list allows any back count. Otherwise the back count must match an entry; for
        // example, with [2, 5] a backCount of 2 or 5 passes and 3 fails.
        return adConfig?.showTimesNumberList?.contains(backCount) ?: true
    }

    override fun isAdAvailable(): Boolean {
        // The `!!` throws NullPointerException if EnterTemplateAdManager.getInstance() returns
        // null. When isTooShort is true, canShowAd is not evaluated.
        return (!EnterTemplateAdManager.getInstance()?.isTooShort!!) && canShowAd()
    }

    /**
     * Returns true only when the client already holds a loaded ad. It never starts a load itself,
     * and the Boolean from showInterstitial is ignored.
     */
    override fun showAd(activity: FragmentActivity, listener: AdListener2): Boolean {
        ensureAdClient()
        return if (adClient?.hasLoadedAd() == true) {
            Logger.info(TAG, "[showAd] prepare to show ad")
            showInterstitial(activity, listener)
            true
        } else false
    }

    /**
     * The client's show listener is replaced on every load that starts here, so only the most
     * recent caller's listener receives the results.
     */
    override fun loadAdWithListener(
        activity: FragmentActivity,
        listener: AdListener3?
    ) {
        ensureAdClient()
        if (adClient != null) {
            // A new load starts only when the client reports neither canShow nor isAdLoaded.
            if (!adClient!!.canShow() && !adClient!!.isAdLoaded) {
                Logger.debug(TAG, "AD: preloadAd Start")
                // requestStart is captured once per load and passed to every trackAdRequest call
                // below, so all request events share the same start time.
                val requestStart: Long =
                    AdAnalytics.currentTimeMillis()
                adClient?.setShowListener(object : AdListener3 {
                    var startTime : Long = System.currentTimeMillis()
                    override fun onAdStart() {}
                    // Records a "start" request event and resets startTime, so a later costTime is
                    // measured from this callback.
                    override fun onAdShown(ad: AdItem?) {
                        startTime = System.currentTimeMillis()
                        val params: MutableMap<String?, String?> =
                            HashMap<String?, String?>()
                        AdChannelUtils.putAdChannel(adConfig, params, "ad_source", "from", "previous_back")
                        params["ad_format"] = "Interstitial"
                        params["action"] = "start"

                        AdAnalytics.trackAdRequest(
                            params,
                            ad,
                            requestStart,
                            true
                        )
                    }

                    // Only a non-null loadInfo is recorded. Unlike BaseAdListener, display_type is
                    // "2" and the placement ids are always added.
                    override fun onAdLoadStart(loadInfo: AdLoadInfo?) {
                        if(loadInfo!=null) {
                            val params =
                                HashMap<String?, String?>()
                            val adValue = AdParamsUtils.putAdValues(
                                params,
                                "placement",
                                "previous_back",
                                loadInfo,
                                "adValue"
                            )

                        params["ad_value_support"] = loadInfo.count.toString()
                        params["ad_unit_id"] = loadInfo.adUnitId
                        params["result_platform"] = loadInfo.adId
                        params["platform"] = loadInfo.priority.toString()

                        params["display_type"] = "2"
                        params["value"] = adValue
                        params["currencyCode"] =
                            loadInfo.errorMessage
                        params["precisionType"] = loadInfo.ecpm.toString()
                        params["response_ad_id"] = loadInfo.extraInfo
                        params["template_id"] =
                            AdPlacementIds.appOpenAdId
                        params["category_id"] =
                            AdPlacementIds.bannerAdId
                        params["traceId"] =
                            AdPlacementIds.interstitialAdId
                        params["from"] =
                            AdPlacementIds.rewardAdId

                        AdAnalytics.trackAdImpressionRevenue(
                            params,
                            loadInfo
                        )
                    }
                    }

                    override fun onAdClicked(ad: AdItem?) {}

                    override fun onAdFailedToLoad(
                        code: String,
                        errorMsg: String,
                        item: AdItem?,
                        loadType: Int
                    ) {
                        // startTime is set when this listener is created and again when onAdShown
                        // runs.
                        val costTime = System.currentTimeMillis() - startTime
                        AdLogHelper.logWithPrefix("AD: preloadAd onAdFailedToLoad = ", code, TAG)

                        listener?.onAdFailedToLoad(code, errorMsg, item, loadType)
                        // A loadType of 4 is still forwarded to the caller's listener but skips
                        // the "failed" request event.
                        if (loadType == 4) return
                        val params: MutableMap<String?, String?> =
                            HashMap<String?, String?>()
                        AdChannelUtils.putAdChannel(adConfig, params, "ad_source", "from", "previous_back")
                        params["ad_format"] = "Interstitial"
                        params["action"] = "failed"
                        params["errorCode"] = code.toString()
                        params["errorMsg"] = errorMsg.toString()
                        params["costTime"] = costTime.toString()

                        AdAnalytics.trackAdRequest(
                            params,
                            item,
                            requestStart,
                            true,
                            code
                        )

                    }


                    override fun onAdLoadEnd(loadInfo: AdLoadInfo?) {

                    }

                    override fun onAdLoaded(ad: AdItem?, flag: Int) {
                        // costTime covers the span from listener creation, or from the last
                        // onAdShown, until this callback.
                        val costTime = System.currentTimeMillis() - startTime

                        listener?.onAdLoaded(ad, flag)
                        // As with failures, a flag of 4 is forwarded to the caller and then
                        // skips success tracking.
                        if (flag == 4) return
                        Logger.debug(TAG, "AD: preloadAd onAdLoaded")

                        val params: MutableMap<String?, String?> =
                            HashMap<String?, String?>()
                        AdChannelUtils.putAdChannel(adConfig, params, "ad_source", "from", "previous_back")
                        params["ad_format"] = "Interstitial"
                        params["action"] = "success"
                        params["costTime"] = costTime.toString()

                        AdAnalytics.trackAdRequest(
                            params,
                            ad,
                            requestStart,
                            true
                        )
                    }

                    // Close events are only forwarded; no analytics are recorded here.
                    override fun onAdClosed(placeId: String?) {
                        listener?.onAdClosed(placeId)
                    }

                    // Called for each request inside a load. A success logs a "success" request
                    // event. A failure logs adId as the errorCode and errMsg, or "" when errMsg is
                    // null.
                    override fun onSAASEachRequestResult(
                        isSuccess: Boolean,
                        item: AdItem?,
                        adId: String?, errMsg: String?
                    ) {
                        if (isSuccess) {
                            val params: MutableMap<String?, String?> =
                                HashMap<String?, String?>()
                            AdChannelUtils.putAdChannel(adConfig, params, "ad_source", "from", "previous_back")
                            params["ad_format"] = "Interstitial"
                            params["action"] = "success"

                            AdAnalytics.trackAdRequest(
                                params,
                                item,
                                requestStart,
                                true
                            )
                        } else {
                            val params: MutableMap<String?, String?> =
                                HashMap<String?, String?>()
                            AdChannelUtils.putAdChannel(adConfig, params, "ad_source", "from", "previous_back")
                            params["ad_format"] = "Interstitial"
                            params["action"] = "failed"
                            params["errorCode"] = adId.toString()
                            params["errorMsg"] = errMsg ?: ""

                            AdAnalytics.trackAdRequest(
                                params,
                                item,
                                requestStart,
                                true,
                                adId
                            )
                        }
                    }


                    // After the default handling in super, the whole bidding outcome for
                    // "previous_back" is sent as a single record.
                    override fun onSAASResult(
                        isSuccess: Boolean,
                        requestList: List<SaasAdRequestResultItem>,
                        resultItem: SaasAdRequestResultItem?,
                        errMsg: String?
                    ) {
                        super.onSAASResult(isSuccess, requestList, resultItem, errMsg)
                        AdAnalytics.trackAdBiddingResult(
                            "previous_back",
                            "2",
                            isSuccess,
                            requestList,
                            resultItem,
                            errMsg
                        )
                    }
                })

                // The request is recorded before loadAd, so it is counted even if loading fails
                // at once.
                AdAnalytics.trackMiddleAdRequest(
                    "previous_back",
                    "2"
                )
                // adClient was checked for null above.
                adClient!!.loadAd(activity)


            } else {
                // Reached when the client reports canShow or isAdLoaded. The caller then gets
                // onAdLoaded with a null ad item and no new request.
                Logger.debug(TAG, "AD: preloadAd not Start, isAdLoading already")
                listener?.onAdLoaded(null)
            }
        } else {
            // Only reached if ensureAdClient left the client null; no listener callback is made in
            // this case.
            Logger.debug(TAG, "AD: preloadAd NOT, adClientProxy= NULL")
        }
    }

    /**
     * False when the client does not exist yet, so no client is created just to answer this.
     */
    override fun isAdLoaded(): Boolean {
        if (adClient != null) {
            if (adClient!!.isAdLoaded)
                return true
        }
        return false
    }

    /**
     * validateDates runs before the increment so a count from an earlier day restarts. For
     * example, a stored 3 from yesterday becomes 0, then 1 is stored with the current time as its
     * timestamp.
     */
    fun incrementBackCount() {
        validateDates()
        AppContextHolder.getContext()
        PreferenceHelper.putInt(
            T_BACK_COUNT_KEY, ++backCount)
        lastBackCountMillis = System.currentTimeMillis()
        PreferenceHelper.putLong(
            LAST_T_BACK_COUNT_MILLIS_KEY, lastBackCountMillis)
    }

    /**
     * Replaces the client's ad listener on each call, then asks the client to show. It returns
     * true whatever the client does.
     */
    fun showInterstitial(activity: Activity?, listener: AdListener2?): Boolean {
        ensureAdClient()
        adClient!!.setAdListener(object : AdListener2() {
            // In this listener the onAdLoaded callback records a click event with trackAdClick
            // before forwarding to the caller.
            override fun onAdLoaded(adItem: AdItem) {
                Logger.debug(TAG, "AD: onAdClicked")
                val params: MutableMap<String?, String?> = HashMap<String?, String?>()
                params["from"] = "previous_back"
                params["ad_format"] = "Interstitial"
                AdAnalytics.trackAdClick(params, adItem)

                listener?.onAdLoaded(adItem)
            }

            // The onAdShown callback clears adShowing, forwards to the caller and then records a
            // close event.
            override fun onAdShown(adItem: AdItem?) {
                Logger.debug(TAG, "AD: onAdClosed")
                adShowing = false

                listener?.onAdShown(adItem)
                val params: MutableMap<String?, String?> = HashMap<String?, String?>()
                AdChannelUtils.putAdChannel(adConfig, params, "ad_source", "from", "previous_back")
                params["ad_format"] = "Interstitial"
                AdAnalytics.trackAdClose(params, adItem)
            }

            // This callback sets adShowing, updates EnterTemplateAdManager's show time and stores
            // the raised display count with a fresh timestamp. It then records a play event,
            // forwards the callback and records the interstitial cycle. With maxAdDisplayed 3, a
            // count going from 2 to 3 here makes canShowAd return false until validateDates finds
            // the timestamp is not from today.
            override fun onAdClicked(adItem: AdItem) {
                Logger.debug(TAG, "AD: onAdOpened")
                AdStateHolder.statusMessage = "previous_back"
                adShowing = true
                EnterTemplateAdManager.getInstance()?.updateShowAdTime()
                AppContextHolder.getContext()
                // The pre-increment stores the new count, which is the value canShowAd reads after
                // the next validateDates.
                PreferenceHelper.putInt(
                    TEMPLATE_BACK_AD_COUNT_KEY, ++countDisplayed)
                lastAdMillis = System.currentTimeMillis()
                PreferenceHelper.putLong(
                    LAST_TEMPLATE_BACK_AD_MILLIS_KEY, lastAdMillis)

                val params: MutableMap<String?, String?> =
                    HashMap<String?, String?>()
                AdChannelUtils.putAdChannel(adConfig, params, "ad_source", "from", "previous_back")
                params["ad_format"] = "Interstitial"
                AdAnalytics.trackAdPlay(params, adItem)
                listener?.onAdClicked(adItem)

                SubsAndAdsCycleHelper.InterstitialCycle.recordShown()
            }
        })
        adClient!!.showAd(activity)
        Logger.debug(TAG, "AD: call showAd")

        return true
    }
}
