/*
 * Manages one AdMob reward ad for the video-generate queue: it loads the ad configuration,
 * requests the ad, shows it and reports each stage to AdAnalytics. Construction runs validateDate,
 * then loadConfig, then builds the RewardAdClientProxy from config, so config is set before any
 * later call. loadRewardAd must come before showSharePageAd, because showing requires
 * rewardGranted, and only the load callback's onAdLoaded sets it. The daily show count and the
 * last show time are kept both in fields and in PreferenceHelper. The companion's
 * lastAdCloseMillis is shared by every instance and is read by isJustClosed.
 */
package com.garvotia.mast.studio

import android.app.Activity
import com.privatra.lite.video.editor.ad.AdLongLogHelper
import com.privatra.lite.video.editor.page.AdParamsUtils
import com.dordeno.vivashow.ad.AdAnalytics
import com.dordeno.vivashow.ad.AdConfigManager
import com.dordeno.vivashow.ad.AdEventMapFactory
import com.dordeno.vivashow.ad.SubsAndAdsCycleHelper
import com.dordeno.vivashow.config.AdConfig
import com.dordeno.vivashow.config.FaceFusionAdConfig
import com.dordeno.vivashow.lib.ad.AdCallback
import com.dordeno.vivashow.lib.ad.AdItem
import com.dordeno.vivashow.lib.ad.AdLoadInfo
import com.dordeno.vivashow.lib.ad.AdListener3
import com.dordeno.vivashow.lib.ad.AdPlacementIds
import com.dordeno.vivashow.lib.ad.AdListener2
import com.dordeno.vivashow.lib.ad.RewardAdClientProxy
import com.dordeno.vivashow.lib.ad.SaasAdRequestResultItem
import com.dordeno.vivashow.lib.ad.Vendor
import com.dordeno.vivashow.lib.ad.utils.AdStateHolder
import com.dordeno.vivashow.utils.DateUtils2
import appcontext.AppContextHolder
import app.log.Logger
import app.config3.AppConfig
import app.config3.PreferenceHelper
import java.lang.ref.WeakReference

class SharePageAdHelper {
    /**
     * Number of reward ads opened today. validateDate restores it from preferences, and onAdOpened
     * increments and saves it.
     */
    private var displayedCount = 0
    /**
     * Time of the last ad open in epoch milliseconds, mirrored in KEY_LAST_SHARE_PAGE_AD_MILLIS;
     * validateDate uses it to decide whether the saved count belongs to today.
     */
    private var lastAdShownMillis: Long = 0
    private var config: FaceFusionAdConfig? = null
    private var adLoader: RewardAdClientProxy? = null

    /**
     * Order matters: validateDate restores the counters, and loadConfig assigns config before the
     * loader reads ad ids from it.
     */
    init {
        validateDate()
        loadConfig()
        if (adLoader == null) {
            adLoader = RewardAdClientProxy(AppContextHolder.context, Vendor.ADMOB, 0)
            // Release builds pass the first unit id to getAdmobKeyList, while debug or
            // test-environment builds pass AD_UNIT_ID_DEBUG. config was assigned just before by
            // loadConfig, with FaceFusionAdConfig.create() as the fallback.
            adLoader!!.setAdIdList(
                config,
                config?.userRequestMode,
                "faceFusionRewardAdConfig",
                config!!.getAdmobKeyList(
                    if (!AppConfig.isDebug && !AppConfig.isTestEnvironment) "ca-app-pub-0000000000000000/0000000000"
                    else AD_UNIT_ID_DEBUG
                )
            )
        }
    }

    fun validateDate() {
        AppContextHolder.ensureInitialized()
        // Reads the saved last-open time, or 0 when nothing has been stored.
        lastAdShownMillis = PreferenceHelper.getLong(KEY_LAST_SHARE_PAGE_AD_MILLIS, 0L)
        // Example: if the last open was this morning, the stored count (say 2) is kept; if it was
        // yesterday, the stored count is removed and displayedCount keeps its initial 0.
        if (DateUtils2.isToday(lastAdShownMillis)) {
            AdLongLogHelper.logLong(StringBuilder("[validateDate] is today: "), lastAdShownMillis, LOG_TAG)
            val context = AppContextHolder.context
            displayedCount = PreferenceHelper.getInt(KEY_SHARE_PAGE_AD_COUNT_DISPLAYED, 0)
        } else {
            AdLongLogHelper.logLong(StringBuilder("[validateDate] is not today "), lastAdShownMillis, LOG_TAG)
            val context = AppContextHolder.context
            PreferenceHelper.remove(KEY_SHARE_PAGE_AD_COUNT_DISPLAYED)
        }
    }

    fun loadConfig() {
        // Takes the first component of the combined result that loadAllConfig returns.
        val adConfig: AdConfig? = AdConfigManager.loadAllConfig().component1()
        // The remote faceFusionRewardAdConfig is used when present; otherwise, if config is still
        // unset, FaceFusionAdConfig.create() supplies a default.
        if (adConfig?.faceFusionRewardAdConfig != null) {
            config = adConfig.faceFusionRewardAdConfig
        }
        if (config == null) {
            config = FaceFusionAdConfig.create()
        }
    }

    // True within three seconds after the last reward ad was closed.
    fun isJustClosed(): Boolean {
        // Because of Math.abs, a close time up to three seconds ahead of the clock also counts;
        // while lastAdCloseMillis is still 0 the result is false.
        return Math.abs(System.currentTimeMillis() - lastAdCloseMillis) < 3000L
    }

    /**
     * Depends only on the isOpen flag of config; displayedCount and lastAdShownMillis are not
     * consulted here.
     */
    fun shouldShowSharePageAd(): Boolean {
        Logger.i(LOG_TAG, "[shouldShowSharePageAd] config.isOpen(): ${config!!.isOpen}")
        return config!!.isOpen
    }

    /**
     * Start time of the latest load request, overwritten by each loadRewardAd call or by the
     * setter, and sent with every analytics event as the request time.
     */
    private var requestTimeMillis = 0L

    fun getRequestTimeMillis(): Long {
        return requestTimeMillis
    }

    fun setRequestTimeMillis(requestTime: Long) {
        requestTimeMillis = requestTime
    }


    /**
     * Becomes true when an ad loads in onAdLoaded; showSharePageAd does nothing but run the finish
     * callback until it is true.
     */
    private var rewardGranted = false

    fun isRewardGranted(): Boolean {
        return rewardGranted
    }

    /**
     * Registers a fresh show listener on the loader, stamps the request time and asks the loader
     * to load. adListener receives only load success and failure; the other callbacks feed
     * analytics only.
     */
    fun loadRewardAd(act: Activity, adListener: AdListener3?) {
        val params = HashMap<String, String>()
        val adSource = config!!.adChannelForUserBehavior
        // A weak reference keeps the listener held by the loader from keeping this helper alive,
        // but onAdLoaded dereferences it with !!, so it throws if the helper has already been
        // collected.
        val helper = WeakReference(this)
        val activity = WeakReference(act)
        requestTimeMillis = System.currentTimeMillis()
        var realCallback: AdListener3? = null
        realCallback = object : AdListener3 {
            // Starts at the load request time and is reset in onAdShown.
            var startMillis: Long = requestTimeMillis

            override fun onAdStart() {
            }

            override fun onAdShown(adItem: AdItem?) {
                startMillis = System.currentTimeMillis()
                // Writes into the params map created for this loadRewardAd call and reports it as
                // the start action.
                params["ad_source"] = adSource
                params["ad_format"] = "reward"
                params["from"] = "video_generate_queue"
                params["action"] = "start"
                AdAnalytics.trackAdRequest(params, adItem, requestTimeMillis, false, null, null)
            }

            override fun onAdLoadStart(loadInfo: AdLoadInfo?) {
                // Throws if the loader passes a null load info.
                val adLoadInfo = loadInfo!!
                // Starts from the factory's map for this load info, adds load fields and the three
                // AdPlacementIds under the keys below, and then reports impression revenue.
                val adParams = AdEventMapFactory.newParamMap(adLoadInfo)
                adParams["ad_value_support"] = adLoadInfo.count.toString()
                adParams["ad_unit_id"] = adLoadInfo.adUnitId
                adParams["result_platform"] = adLoadInfo.adId
                adParams["platform"] = adLoadInfo.priority
                adParams["display_type"] = "1"
                adParams["value"] = AdParamsUtils.putAdValues(adParams,
                    "placement",
                    "video_generate_queue",
                    adLoadInfo,"adValue")
                adParams["currencyCode"] = adLoadInfo.errorMessage
                adParams["precisionType"] = adLoadInfo.ecpm
                adParams["response_ad_id"] = adLoadInfo.extraInfo
                adParams["template_id"] = AdPlacementIds.appOpenAdId
                adParams["traceId"] = AdPlacementIds.interstitialAdId
                adParams["from"] = AdPlacementIds.rewardAdId
                AdAnalytics.trackAdImpressionRevenue(adParams, adLoadInfo)
            }

            override fun onAdLoadEnd(adLoadInfo: AdLoadInfo?) {
            }

            override fun onAdClosed(placeId: String?) {
            }

            override fun onSAASResult(
                success: Boolean,
                adSourceConfigs: List<SaasAdRequestResultItem>,
                resultItem: SaasAdRequestResultItem?,
                message: String?
            ) {
                super.onSAASResult(success, adSourceConfigs, resultItem, message)
                // Reports the overall bidding outcome for the video_generate_queue placement after
                // the default handling in super.
                AdAnalytics.trackAdBiddingResult(
                    "video_generate_queue",
                    "1", success, adSourceConfigs, resultItem
                )
            }

            override fun onSAASEachRequestResult(
                success: Boolean,
                resultItem: AdItem?,
                errorCode: String?,
                errorMsg: String?
            ) {
                if (success) {
                    val params: HashMap<String, String> = hashMapOf("action" to "success")
                    params["ad_source"] = adSource
                    params["ad_format"] = "reward"
                    params["from"] = "video_generate_queue"
                    AdAnalytics.trackAdRequest(params, resultItem, requestTimeMillis, false, null, null)
                } else {
                    val params: HashMap<String, String> = hashMapOf("action" to "failed")
                    params["ad_source"] = adSource
                    params["ad_format"] = "reward"
                    params["from"] = "video_generate_queue"

                    // A null errorCode is stored as the text "null", because toString on a
                    // nullable String returns that.
                    params["errorCode"] = errorCode.toString()
                    AdAnalytics.trackAdRequest(params, resultItem, requestTimeMillis, false, errorCode, null)
                }
            }

            override fun onAdLoaded(adItem: AdItem?, type: Int) {
                // Example: a request at 10 000 ms and a load at 12 500 ms give a costTime of 2
                // 500, unless onAdShown has already reset startMillis.
                var costTime = System.currentTimeMillis() - startMillis

                helper.get()!!.rewardGranted = true
                if (adListener != null) {
                    adListener.onAdLoaded(adItem, type)
                }
                // Type 4 results still reach the caller's listener but are left out of the success
                // event.
                if (type == 4) {
                    return
                }
                val params: HashMap<String, String> = hashMapOf("action" to "success")
                params["ad_source"] = adSource
                params["ad_format"] = "reward"
                params["from"] = "video_generate_queue"
                params["costTime"] = costTime.toString()
                AdAnalytics.trackAdRequest(
                    params, adItem, requestTimeMillis, false, null, null
                )
            }

            override fun onAdFailedToLoad(code: String, errorMsg: String, adItem: AdItem?, type: Int) {
                Logger.d(LOG_TAG, "AD: onAdFailedToLoad = $code")
                var costTime = System.currentTimeMillis() - startMillis
                if (adListener != null) {
                    adListener.onAdFailedToLoad(code, errorMsg, adItem, type)
                }
                // As in onAdLoaded, type 4 failures are forwarded to the caller but not tracked.
                if (type == 4) {
                    return
                }
                val params: HashMap<String, String> = hashMapOf("action" to "failed")
                params["ad_source"] = adSource
                params["ad_format"] = "reward"
                params["from"] = "video_generate_queue"
                params["errorCode"] = code
                params["errorMsg"] = errorMsg
                params["costTime"] = costTime.toString()
                AdAnalytics.trackAdRequest(
                    params, adItem, requestTimeMillis, false, code, null
                )
            }

            override fun onAdClicked(adItem: AdItem?) {
            }
        }
        // The listener is registered before loadAdIfNeeded so that the callbacks for this load
        // reach it.
        adLoader!!.setShowListener(realCallback)
        AdAnalytics.trackMiddleAdRequest("video_generate_queue", "1")
        adLoader!!.loadAdIfNeeded(act, true)
    }

    fun reportCancel() {
        val params = hashMapOf(
            "from" to "video_generate_queue",
            "ad_format" to "reward"
        )
        params["action"] = "cancel"
        // Uses the loader's currentIndex as the ad item, or null when there is no loader;
        // requestTimeMillis ties the cancel to the latest request.
        AdAnalytics.trackAdRequest(params, adLoader?.currentIndex, requestTimeMillis, false, null, null)
    }

    /**
     * Forwards to the loader's onDestroy; adLoader itself is not cleared.
     */
    fun destroy() {
        if (adLoader != null) {
            adLoader!!.onDestroy()
        }
    }

    /**
     * Shared finish path, called by the close listener after a shown ad or at once when
     * showSharePageAd cannot show. It records the middle-ad finish before running the callback.
     */
    fun runAfterAd(afterRunnable: AdCallback) {
        if (afterRunnable != null) {
            AdAnalytics.trackMiddleAdFinish()
            afterRunnable.onFinished()
        }
    }

    /**
     * Shows only when the activity is not finishing and an ad has loaded. Otherwise the finish
     * callback runs at once and false is returned.
     */
    fun showSharePageAd(activity: Activity, adListener: AdListener2?, onAdListener: AdCallback): Boolean {
        if (!activity.isFinishing && rewardGranted) {
             val reference = WeakReference(this)
             val adSource = config!!.adChannelForUserBehavior

            // The caller's finish callback runs when the loader reports the ad closed, not when
            // showAd returns.
            adLoader!!.setCloseListener { runAfterAd(onAdListener) }
            // Each handler forwards to the caller's adListener when one is given and then reports
            // the event to AdAnalytics.
            adLoader!!.setAdListener(object : AdListener2() {
                override fun onAdClicked(adItem: AdItem) {
                    Logger.d(LOG_TAG, "AD: onAdClicked")
                    if (adListener != null) {
                        adListener.onAdClicked(adItem)
                    }
                    val params = HashMap<String, String>()
                    params["ad_format"] = "reward"
                    params["from"] = "video_generate_queue"
                    AdAnalytics.trackAdClick(params, adItem)
                }

                override fun onAdClosed(adItem: AdItem?) {
                    // Stored in the companion so that isJustClosed on any instance sees this
                    // close.
                    lastAdCloseMillis = System.currentTimeMillis()
                    Logger.d(LOG_TAG, "AD: onAdClosed")
                    if (adListener != null) {
                        adListener.onAdClosed(adItem)
                    }
                    val params = HashMap<String, String>()
                    params["ad_source"] = adSource
                    params["ad_format"] = "reward"
                    params["from"] = "video_generate_queue"
                    AdAnalytics.trackAdClose(params, adItem)
                }

                override fun onAdOpened(adItem: AdItem) {
                    AdStateHolder.statusMessage = "video_generate_queue"
                    Logger.d(LOG_TAG, "AD: onAdOpened")
                    AdAnalytics.trackMiddleAdStart("video_generate_queue", adItem)
                    // Count and time are updated through the weak reference, and skipped if the
                    // helper is gone. They are then written to preferences so that a later
                    // validateDate on the same day restores them; for example, a count of 2
                    // becomes 3 and both keys are saved.
                    val sharePageHelper = reference.get()
                    if (sharePageHelper!=null){
                        AppContextHolder.ensureInitialized()
                        sharePageHelper.displayedCount++
                        PreferenceHelper.putInt(KEY_SHARE_PAGE_AD_COUNT_DISPLAYED, sharePageHelper.displayedCount)
                        sharePageHelper.lastAdShownMillis = System.currentTimeMillis()
                        val context = AppContextHolder.context
                        PreferenceHelper.putLong(KEY_LAST_SHARE_PAGE_AD_MILLIS, sharePageHelper.lastAdShownMillis)
                    }

                    if (adListener != null) {
                        adListener.onAdOpened(adItem)
                    }
                    val params = HashMap<String, String>()
                    params["ad_source"] = adSource
                    params["ad_format"] = "reward"
                    params["from"] = "video_generate_queue"
                    AdAnalytics.trackAdPlay(params, adItem)
                    // Also records the show in the interstitial cycle of SubsAndAdsCycleHelper.
                    SubsAndAdsCycleHelper.InterstitialCycle.recordShown()
                }
            })
            adLoader!!.showAd(activity)
            Logger.d(LOG_TAG, "AD: call showAd")
        } else {
            runAfterAd(onAdListener)
            return false
        }
        // True means showAd was called, not that the ad was displayed; the finish callback still
        // waits for the close.
        return true
    }

    companion object {
        /**
         * Unit id passed to the key list in debug or test-environment builds.
         */
        const val AD_UNIT_ID_DEBUG = "ca-app-pub-3940256099942544/5224354917"
        const val LOG_TAG = "AdMobHelper"
        const val KEY_SHARE_PAGE_AD_COUNT_DISPLAYED = "SP_KEY_SHARE_PAGE_AD_COUNT_DISPLAYED"
        const val KEY_LAST_SHARE_PAGE_AD_MILLIS = "SP_KEY_LAST_SHARE_PAGE_AD_MILLIS"
        /**
         * Shared by all instances; it stays 0 until the first close, is set by onAdClosed and is
         * read by isJustClosed.
         */
        var lastAdCloseMillis:Long = 0
    }
}
