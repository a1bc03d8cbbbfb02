/*
 * Decides whether a pro template is unlocked, and runs the rewarded ad that unlocks it, through
 * one lazily created instance that wraps a single shared RewardAdClientProxy. Settings are read
 * once from AdConfigManager into config, and most getters fall back to fixed values when it is
 * null. Ads are either preloaded by preloadRewardAd or loaded and shown by showPlace and
 * loadAsync. The proxy reports events to PreloadAdListener or LoadAndShowAdListener, and the
 * second of these also triggers the show. Close listeners record the rewarded ttid in watchedTtid,
 * the ad listener set in showRewardAd turns it into a per-ttid expiry time in the mmkv_pro_ad
 * store, and isPlaceLoaded compares that time with the clock.
 */
package com.dordeno.vivashow.ad

import android.app.Activity
import android.text.TextUtils

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope

import com.privatra.lite.video.editor.page.AdParamsUtils
import com.dordeno.vivashow.config.ProTemplateADConfig
import com.dordeno.vivashow.lib.ad.AdItem
import com.dordeno.vivashow.lib.ad.AdListener2
import com.dordeno.vivashow.lib.ad.AdListener3
import com.dordeno.vivashow.lib.ad.AdLoadInfo
import com.dordeno.vivashow.lib.ad.AdPlacementIds
import com.dordeno.vivashow.lib.ad.RewardAdClientProxy
import com.dordeno.vivashow.lib.ad.SaasAdRequestResultItem
import com.dordeno.vivashow.lib.ad.Vendor
import com.dordeno.vivashow.lib.ad.utils.AdStateHolder
import com.dordeno.vivashow.router.ModuleServiceMgr
import com.selterel.garvotia.module.service.pay.IModulePayService

import app.config3.AppConfig
import app.config3.PreferenceHelper
import app.log.Logger

import maps.MapBuilder
import appcontext.AppContextHolder

import java.util.concurrent.atomic.AtomicInteger

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.json.JSONException

/**
 * The constructor is private, so every caller shares the companion's single instance and with it
 * the same adClient, watchedTtid and config.
 */
class TemplateProAdPresenterHelperImpl private constructor() : NativeAdController {
    companion object {
        const val TAG = "TemplateProAdPresenterHelperImpl"

        /**
         * Unit id passed to getAdmobKeyList when neither AppConfig.fromNotification nor
         * AppConfig.debugEnabled is set.
         */
        const val AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000"
        /**
         * Per-template key prefix: ttid "123" is stored under "sp_te_pro_t_123", and the value is
         * an absolute expiry time in epoch milliseconds.
         */
        const val SP_KEY_PREFIX = "sp_te_pro_t_"

        /**
         * Store name passed to every PreferenceHelper getLongIn/putLongIn call in this class.
         */
        const val MMKV_NAME = "mmkv_pro_ad"

        /**
         * The instance is created on the first use; later uses return the same one.
         */
        @get:JvmName("instance")
        val instance: TemplateProAdPresenterHelperImpl by lazy { TemplateProAdPresenterHelperImpl() }

        @JvmStatic
        fun getInstance(): TemplateProAdPresenterHelperImpl {
            // Java-facing accessor that returns the same lazy instance as the property.
            return instance
        }
    }

    /**
     * Becomes true in onAdClicked of the listener set by showRewardAd and false in its onAdShown.
     * isLoading reports it, and LoadAndShowAdListener does not show the ad again while it is true.
     */
    private var adOpened = false
    /**
     * Written only by showPlace and read by release and LoadAndShowAdListener. preloadRewardAd
     * times its request with a local value of the same name, so a preload never changes this
     * field.
     */
    var requestTime = 0L
    /**
     * Created on first need by initAdClient. No method here sets it back to null, so calls after
     * onDestroy reuse the same proxy.
     */
    private var adClient: RewardAdClientProxy? = null

    /**
     * Holds the ttid of the last rewarded close until onAdShown writes its expiry. An empty value
     * means no reward is pending.
     */
    private var watchedTtid: String = ""
    var requestCounter = AtomicInteger(0)

    /**
     * Falls back to ProTemplateADConfig.defaultValue() when the loaded settings lack
     * proTemplateADConfig.
     */
    var config: ProTemplateADConfig?

    init {
        // component1() takes the first element of the value returned by loadAllConfig.
        val adConfig = AdConfigManager.loadAllConfig().component1()
        config = if (adConfig?.proTemplateADConfig != null) {
            adConfig.proTemplateADConfig
        } else {
            ProTemplateADConfig.defaultValue()
        }

        Logger.info(TAG, "[init] adConfig: $config")
    }

    override fun isEnabled(): Boolean {
        val value = if (config != null) {
            // The value comes entirely from config.needRearLocalPro(), and a null config gives
            // false.
            config!!.needRearLocalPro()
        } else false
        Logger.info(TAG, "AD: needRearLocalPro = $value")
        return value
    }

    override fun isOpen(): Boolean {
        val value = config?.isOpen ?: false
        Logger.debug(TAG, "AD: isOpen = $value")
        return value
    }

    override fun preloadRewardAd(
        activity: Activity,
        onAdLoadedListener: AdListener3?,
        ttid: String
    ) {
        // Only an explicit false stops the preload. A null config makes the comparison false, so
        // the method carries on into initAdClient.
        if (config?.preLoadOpen == false) return
        initAdClient()
        if (adClient == null) {
            Logger.debug(TAG, "AD: preloadAd NOT, adClientProxy= NULL")
            return
        }
        // canShow() is treated as "load already in progress": the caller is told through
        // onAdLoaded(null) at once and no second load starts.
        if (adClient!!.canShow()) {
            Logger.debug(TAG, "AD: preloadAd not Start, isAdLoading already")
            onAdLoadedListener?.onAdLoaded(null)
            return
        }
        // An ad that has already loaded needs no preload, and in that case the listener is not
        // called.
        if (adClient!!.isAdLoaded) {
            return
        }
        Logger.debug(TAG, "AD: preloadAd Start")
        // A local timestamp is captured by PreloadAdListener for its request events.
        val requestTime = AdAnalytics.currentTimeMillis()
        adClient!!.setShowListener(PreloadAdListener(requestTime, onAdLoadedListener))
        // Closing a preloaded ad only records the ttid for the reward. No AdListener3 is notified,
        // unlike the closes set up in showPlace.
        adClient!!.setCloseListener { onRewardedTtid(ttid) }
        AdAnalytics.trackMiddleAdRequest("pro", "1")
        adClient!!.loadAd(activity)
    }

    override fun hasCache(templateStr: String?): Boolean {
        // isOpen() is false whenever config is null, so config!! is only reached with a non-null
        // config. Example: templateStr "t1", isOpen true and tempList ["t1"] gives true.
        val hasValue = !TextUtils.isEmpty(templateStr) &&
                (isOpen() && config!!.tempList.contains(templateStr))
        Logger.debug(TAG, "AD: needPro = $hasValue")
        return hasValue
    }

    override fun getAdTag(): String {
        return if (config == null) "" else config!!.noticeText
    }

    override fun getAdType(): String {
        return if (config == null) "Get Pro" else config!!.getProText
    }

    override fun getAdIcon(): String {
        return if (config == null) "" else config!!.adIcon
    }

    override fun getAdUnitId(): String {
        // Returns config.createText rather than an id from the proxy, and "" when config is null.
        return if (config == null) "" else config!!.createText
    }

    override fun isAdReady(): Boolean {
        val value = if (config != null) {
            !config!!.isHideTemplateIcon
        } else false
        Logger.debug(TAG, "AD: needShowTemplateProIcon = $value")
        return value
    }

    override fun isNativeReady(): Boolean {
        // A null config counts as true here, unlike isAdReady, which gives false.
        return if (config == null) true else config!!.isProStyle1
    }

    override fun isPlaceLoaded(ttid: String): Boolean {
        // While pro ads are closed every template counts as unlocked
        var value = !(isOpen() && (TextUtils.isEmpty(ttid) ||
                (PreferenceHelper.getLongIn(MMKV_NAME, SP_KEY_PREFIX + ttid, 0L) <= System.currentTimeMillis())))

        // Example: isOpen true, ttid "a", stored expiry now+60000. The inner test is false, so
        // value is true and the method returns early. Once the minute has passed, value is false
        // and the result falls through to the pay service.
        if (value) {
            Logger.debug(TAG, "AD: isEffectivePro = hasWatchAd $value")
            return true
        }
        // If no IModulePayService is registered, the result is false.
        value = ModuleServiceMgr.getService(
            IModulePayService::class.java
        )?.isPro ?: false

        Logger.debug(TAG, "AD: isEffectivePro = isVIP $value")
        return value
    }

    override fun showPlace(
        ttid: String,
        activity: Activity,
        onAdLoadedListener: AdListener3,
        listener: AdListener2
    ): Boolean {
        initAdClient()
        // A loaded ad is shown at once. Its close notifies onAdLoadedListener through
        // onRewardedNotify, and the method returns true.
        if (adClient!!.isAdLoaded) {
            // 有现成的videoAdItem
            Logger.info(TAG, "[showAd] prepare to show ad")
            adClient!!.setCloseListener { onRewardedNotify(ttid, onAdLoadedListener) }
            showRewardAd(activity, listener, ttid, onAdLoadedListener)
            return true
        }
        // A load still in progress is destroyed and reported as cancelled through release(). The
        // same proxy object is then reused for the new load below.
        if (adClient!!.canShow()) {
            Logger.info(TAG, "[loadAd] loading ad")
            adClient?.onDestroy()
            release()
        }

        // The new requestTime stamps every request event of LoadAndShowAdListener and any later
        // release() call.
        requestTime = AdAnalytics.currentTimeMillis()
        // The show listener shows the ad itself once the proxy calls its onAdClicked, so no show
        // call follows loadAdIfNeeded here.
        adClient!!.setShowListener(LoadAndShowAdListener(activity, this, listener, ttid, onAdLoadedListener))
        adClient!!.setCloseListener { onRewardedNotifyLoaded(ttid, onAdLoadedListener) }
        AdAnalytics.trackMiddleAdRequest("pro", "1")
        adClient!!.loadAdIfNeeded(activity, false)
        // true is returned on every path, whether the ad was shown or only requested.
        return true
    }

    fun initAdClient() {
        // The proxy is built once for the ADMOB vendor. Later calls keep the existing proxy and
        // its ad id list even if config changes.
        if (adClient == null) {
            adClient = RewardAdClientProxy(AppContextHolder.getContext(), Vendor.ADMOB)
            adClient!!.setAdIdList(
                config,
                config?.userRequestMode,
                "proTemplateADConfig",
                config!!.getAdmobKeyList(if (AppConfig.fromNotification || AppConfig.debugEnabled) "ca-app-pub-3940256099942544/5224354917" else AD_UNIT_ID)
            )
        }
    }

    fun isAdLoaded(): Boolean {
        return adClient?.isAdLoaded ?: false
    }

    override fun isLoading(): Boolean {
        return adOpened
    }

    override fun loadAsync(
        ttid: String,
        activity: FragmentActivity,
        onAdLoadedListener: AdListener3,
        listener: AdListener2
    ): Job? {
        // Precondition: adClient must already exist, for example after initAdClient or
        // preloadRewardAd, or the !! throws.
        return if (adClient!!.canShow()) {
            // Runs on the activity's lifecycleScope, so the wait ends if the activity is
            // destroyed. The returned Job lets the caller cancel it earlier.
            activity.lifecycleScope.launch(Dispatchers.Main) {
                // Polls every 500 ms until the running load stops reporting canShow(). Only then
                // does showPlace run, so it never destroys a load still in flight.
                while (adClient!!.canShow()) {
                    delay(500L)
                }
                showPlace(ttid, activity, onAdLoadedListener, listener)
            }
        } else {
            // With nothing loading, showPlace runs synchronously and null is returned because
            // there is no job to cancel.
            showPlace(ttid, activity, onAdLoadedListener, listener)
            null
        }
    }

    fun showRewardAd(
        activity: Activity,
        listener: AdListener2?, ttid: String?,
        onAdLoadedListener: AdListener3?
    ): Boolean {
        initAdClient()
        // A finishing activity gets false, and no listener is set on the proxy.
        if (activity.isFinishing) {
            return false
        }
        // This listener replaces any earlier ad listener on the shared proxy. Its callbacks
        // forward to listener and send click, close and play events tagged "pro" and "reward".
        adClient!!.setAdListener(object : AdListener2() {
            override fun onAdLoaded(item: AdItem) {
                Logger.debug(TAG, "AD: onAdClicked")
                listener?.onAdLoaded(item)
                val params = HashMap<String, String>()
                params["from"] = "pro"
                params["ad_format"] = "reward"
                AdAnalytics.trackAdClick(params, item)
            }

            override fun onAdShown(item: AdItem) {
                // The expiry is written only when a close callback has already stored this same
                // ttid. Example: finalEffectiveTimeMillis 86400000 unlocks the template for one
                // day from this moment.
                if (watchedTtid == ttid) {
                    PreferenceHelper.putLongIn(
                        MMKV_NAME,
                        SP_KEY_PREFIX + ttid,
                        System.currentTimeMillis() + config!!.finalEffectiveTimeMillis
                    )
                    // Clearing the field means one reward writes its expiry only once.
                    watchedTtid = ""
                }
                Logger.debug(TAG, "AD: onAdClosed")
                adOpened = false
                listener?.onAdShown(item)
                val params: HashMap<String, String> = MapBuilder.of(
                    "ad_source", "admob",
                    "from", "pro"
                )
                params["ad_format"] = "reward"
                AdAnalytics.trackAdClose(params, item)
            }

            override fun onAdClicked(item: AdItem) {
                AdStateHolder.statusMessage = "pro"
                Logger.debug(TAG, "AD: onAdOpened")
                // Marks the ad as open, so LoadAndShowAdListener.onAdClicked does not start a
                // second show.
                adOpened = true
                AdAnalytics.trackMiddleAdStart("pro", item)
                listener?.onAdClicked(item)
                val params: HashMap<String, String> = MapBuilder.of(
                    "ad_source", "admob",
                    "from", "pro"
                )
                params["ad_format"] = "reward"
                AdAnalytics.trackAdPlay(params, item)
            }
        })

        // Always returns true after asking the proxy to show, whether or not an ad is actually
        // available.
        adClient!!.showAd(activity)
        Logger.debug(TAG, "AD: call showAd")
        return true
    }


    override fun onDestroy() {
        // Forwards to the proxy but keeps the reference, so initAdClient will not build a new one.
        adClient?.onDestroy()
    }

    override fun release() {
        // Releases nothing. It only sends a "cancel" request event with the proxy's currentIndex
        // and the last showPlace requestTime.
        val params: HashMap<String, String> = MapBuilder.of(
            "ad_source", "admob",
            "from", "pro"
        )
        params["ad_format"] = "reward"
        params["action"] = "cancel"
        AdAnalytics.trackAdRequest(params, adClient?.currentIndex, requestTime, false)
    }

    /**
     * Called when an ad loaded by showPlace closes. It records the ttid for the expiry write and
     * calls onAdStart on the caller's listener.
     */
    private fun onRewardedNotifyLoaded(ttid: String, listener: AdListener3) {
        Logger.debug(TAG, "AD: onAdRewarded ")
        AdAnalytics.trackMiddleAdFinish()
        watchedTtid = ttid
        listener.onAdStart()
    }

    /**
     * Same steps as onRewardedNotifyLoaded, used when showPlace found an ad that had already
     * loaded.
     */
    private fun onRewardedNotify(ttid: String, listener: AdListener3) {
        Logger.debug(TAG, "AD: onAdRewarded ")
        AdAnalytics.trackMiddleAdFinish()
        watchedTtid = ttid
        listener.onAdStart()
    }

    /**
     * Preload variant: it records the ttid but has no listener to notify.
     */
    private fun onRewardedTtid(ttid: String) {
        Logger.debug(TAG, "AD: onAdRewarded ")
        AdAnalytics.trackMiddleAdFinish()
        watchedTtid = ttid
    }

    /**
     * Writes the expiry directly, with no ad and no watchedTtid check. It needs a non-null config.
     */
    fun saveEffectiveTime(ttid: String) {
        PreferenceHelper.putLongIn(
            MMKV_NAME,
            SP_KEY_PREFIX + ttid,
            System.currentTimeMillis() + config!!.finalEffectiveTimeMillis
        )
    }

    /**
     * Proxy listener used for preloads. It only forwards load results to the optional caller
     * listener and sends analytics, and every trackAdRequest call here passes true.
     */
    class PreloadAdListener(private val requestTime: Long, private val listener: AdListener3?) :
        AdListener3 {
        /**
         * Start point for costTime. It is reset in onAdShown.
         */
        var startTime = System.currentTimeMillis()

        override fun onAdStart() {
        }

        override fun onAdLoadStart(info: AdLoadInfo?) {
            val map = AdEventMapFactory.newParamMap(info).apply {
                // info must be non-null here, or the !! throws before any event is sent.
                val supportStr = "${info!!.count}"
                put("ad_value_support", supportStr)
                put("ad_unit_id", info.adUnitId)
                put("result_platform", info.adId)
                put("platform", info.priority)
                put("display_type", "1")
                put(
                    "value", AdParamsUtils.putAdValues(
                        this,
                        "placement",
                        "pro",
                        info,
                        "adValue"
                    )
                )
                put("currencyCode", info.errorMessage)
                put("precisionType", info.ecpm)
                put("response_ad_id", info.extraInfo)
                put("template_id", AdPlacementIds.appOpenAdId)
                put("category_id", AdPlacementIds.bannerAdId)
                put("traceId", AdPlacementIds.interstitialAdId)
                put("from", AdPlacementIds.rewardAdId)
            }
            AdAnalytics.trackAdImpressionRevenue(map, info)
        }

        override fun onAdClicked(item: AdItem?) {
        }

        override fun onAdLoadEnd(info: AdLoadInfo?) {
        }

        override fun onAdFailedToLoad(error: String, errorMsg: String, item: AdItem?, flag: Int) {
            Logger.debug(TAG, "AD: preloadAd onAdFailedToLoad = $error")
            // costTime counts from the last onAdShown call, or from when this listener was created.
            val costTime = System.currentTimeMillis() - startTime
            // A null listener is allowed, because preloadRewardAd accepts one.
            if (null != listener) {
                listener.onAdFailedToLoad(error, errorMsg, item, flag)
            }
            // When flag is 4, the caller is still notified but no failure event is tracked.
            if (flag == 4) {
                return
            }
            val params: HashMap<String, String> = MapBuilder.of(
                "ad_source", "admob",
                "from", "pro"
            )
            params["ad_format"] = "reward"
            params["action"] = "failed"
            // error is already a String, so toString() leaves it unchanged.
            params["errorCode"] = error.toString()
            params["errorMsg"] = errorMsg
            params["costTime"] = costTime.toString()
            AdAnalytics.trackAdRequest(params, item, requestTime, true, error)
        }

        @Throws(JSONException::class)
        override fun onSAASResult(
            isSuccess: Boolean,
            requestResult: List<SaasAdRequestResultItem>,
            winnerItem: SaasAdRequestResultItem?,
            paidChannel: String?
        ) {
            // The super call runs first, and a JSONException from either call propagates to the
            // caller as declared.
            super.onSAASResult(isSuccess, requestResult, winnerItem, paidChannel)
            AdAnalytics.trackAdBiddingResult(
                "pro",
                "1",
                isSuccess,
                requestResult,
                winnerItem
            )
        }

        override fun onAdClosed(placeId: String?) = Unit

        override fun onAdShown(item: AdItem?) {
            startTime = System.currentTimeMillis()
            val params: HashMap<String, String> = MapBuilder.of(
                "ad_source", "admob",
                "from", "pro"
            )
            params["ad_format"] = "reward"
            params["action"] = "start"
            AdAnalytics.trackAdRequest(params, item, requestTime, true)
        }

        override fun onSAASEachRequestResult(
            isSaas: Boolean,
            item: AdItem?,
            errorCode: String?,
            errorMsg: String?
        ) {
            // isSaas picks a success or a failed request event. A null errorCode becomes the text
            // "null" through toString(), and a null errorMsg becomes "".
            if (isSaas) {
                val params: HashMap<String, String> = MapBuilder.of(
                    "ad_source", "admob",
                    "from", "pro"
                )
                params["ad_format"] = "reward"
                params["action"] = "success"
                AdAnalytics.trackAdRequest(params, item, requestTime, true, errorCode)
            } else {
                val params: HashMap<String, String> = MapBuilder.of(
                    "ad_source", "admob",
                    "from", "pro"
                )
                params["ad_format"] = "reward"
                params["action"] = "failed"
                params["errorCode"] = errorCode.toString()
                params["errorMsg"] = errorMsg ?: ""
                AdAnalytics.trackAdRequest(params, item, requestTime, true, errorCode)
            }
        }

        override fun onAdLoaded(item: AdItem?, flag: Int) {
            Logger.debug(TAG, "AD: preloadAd onAdLoaded")
            // Time measured from the last onAdShown, or from creation if that never fired.
            val costTime = System.currentTimeMillis() - startTime
            if (null != listener) {
                listener.onAdLoaded(item, flag)
            }
            // When flag is 4, the caller is still notified but no success event is tracked.
            if (flag == 4) {
                return
            }
            val params: HashMap<String, String> = MapBuilder.of(
                "ad_source", "admob",
                "from", "pro"
            )
            params["ad_format"] = "reward"
            params["action"] = "success"
            params["costTime"] = costTime.toString()
            AdAnalytics.trackAdRequest(params, item, requestTime, true)
        }
    }

    /**
     * Proxy listener used by showPlace. It forwards load results and closes to onAdLoadedListener,
     * and it shows the ad through impl when the proxy calls onAdClicked.
     */
    class LoadAndShowAdListener(
        private val activity: Activity,
        private val impl: TemplateProAdPresenterHelperImpl,
        private val listener: AdListener2?,
        private val ttid: String,
        private val onAdLoadedListener: AdListener3,
    ) :
        AdListener3 {
        /**
         * Start point for costTime. It is reset in onAdShown.
         */
        var startTime = System.currentTimeMillis()

        override fun onAdStart() {
        }

        override fun onAdLoadStart(info: AdLoadInfo?) {
            val map = AdEventMapFactory.newParamMap(info).apply {
                val supportStr = "${info!!.count}"
                put("ad_value_support", supportStr)
                put("ad_unit_id", info.adUnitId)
                put("result_platform", info.adId)
                put("platform", info.priority)
                put("display_type", "1")
                put(
                    "value", AdParamsUtils.putAdValues(
                        this,
                        "placement",
                        "pro",
                        info,
                        "adValue"
                    )
                )
                put("currencyCode", info.errorMessage)
                put("precisionType", info.ecpm)
                put("response_ad_id", info.extraInfo)
                put("template_id", AdPlacementIds.appOpenAdId)
                put("category_id", AdPlacementIds.bannerAdId)
                put("traceId", AdPlacementIds.interstitialAdId)
                put("from", AdPlacementIds.rewardAdId)
            }
            AdAnalytics.trackAdImpressionRevenue(map, info)
        }

        override fun onAdClicked(item: AdItem?) {
            if (activity.isFinishing()) {
                return
            }
            // The adOpened check stops a repeated callback from starting a second show while one
            // is open.
            if (!impl.adOpened) {
                impl.showRewardAd(activity, listener, ttid, onAdLoadedListener)
            }
        }

        override fun onAdLoadEnd(info: AdLoadInfo?) {
        }

        override fun onAdFailedToLoad(error: String, errorMsg: String, item: AdItem?, flag: Int) {
            Logger.debug(TAG, "AD: onAdFailedToLoad = $error")
            val costTime = System.currentTimeMillis() - startTime
            // The caller is notified before the flag check, so flag 4 skips only the analytics
            // event.
            onAdLoadedListener.onAdFailedToLoad(error, errorMsg, item, flag)
            if (flag == 4) {
                return
            }
            val params: HashMap<String, String> = MapBuilder.of(
                "ad_source", "admob",
                "from", "pro"
            )
            params["ad_format"] = "reward"
            params["action"] = "failed"
            params["errorCode"] = error
            params["errorMsg"] = errorMsg
            params["costTime"] = costTime.toString()
            // Passes false here, while the SAAS per-request events of this listener pass true.
            AdAnalytics.trackAdRequest(params, item, impl.requestTime, false, error)
        }

        @Throws(JSONException::class)
        override fun onSAASResult(
            isSuccess: Boolean,
            requestResult: List<SaasAdRequestResultItem>,
            winnerItem: SaasAdRequestResultItem?,
            paidChannel: String?
        ) {
            super.onSAASResult(isSuccess, requestResult, winnerItem, paidChannel)
            AdAnalytics.trackAdBiddingResult(
                "pro",
                "1",
                isSuccess,
                requestResult,
                winnerItem
            )
        }

        override fun onAdClosed(placeId: String?) {
            // Only this listener forwards closes. PreloadAdListener ignores them.
            onAdLoadedListener.onAdClosed(placeId)
        }

        override fun onAdShown(item: AdItem?) {
            startTime = System.currentTimeMillis()
            Logger.debug(TAG, "AD: start loadAd")
            val params = HashMap<String, String>()
            params["ad_source"] = "admob"
            params["from"] = "pro"
            params["ad_format"] = "reward"
            params["action"] = "start"
            // Uses impl.requestTime, so the value is whatever showPlace last stored.
            AdAnalytics.trackAdRequest(params, item, impl.requestTime, false)
        }

        override fun onSAASEachRequestResult(
            isSaas: Boolean,
            item: AdItem?,
            errorCode: String?,
            errorMsg: String?
        ) {
            if (isSaas) {
                val params: HashMap<String, String> = MapBuilder.of(
                    "ad_source", "admob",
                    "from", "pro"
                )
                params["ad_format"] = "reward"
                params["action"] = "success"
                // Sends a success event even though errorCode is attached, as in
                // PreloadAdListener.
                AdAnalytics.trackAdRequest(params, item, impl.requestTime, true, errorCode)
            } else {
                val params: HashMap<String, String> = MapBuilder.of(
                    "ad_source", "admob",
                    "from", "pro"
                )
                params["ad_format"] = "reward"
                params["action"] = "failed"
                params["errorCode"] = errorCode.toString()
                params["errorMsg"] = errorMsg ?: ""
                AdAnalytics.trackAdRequest(params, item, impl.requestTime, true, errorCode)
            }
        }

        override fun onAdLoaded(item: AdItem?, flag: Int) {
            Logger.debug(TAG, "AD: onAdLoaded")
            val costTime = System.currentTimeMillis() - startTime
            // The caller hears about every load, including flag 4, before the success event is
            // tracked.
            onAdLoadedListener.onAdLoaded(item, flag)
            if (flag == 4) {
                return
            }
            val params: HashMap<String, String> = MapBuilder.of(
                "ad_source", "admob",
                "from", "pro"
            )
            params["ad_format"] = "reward"
            params["action"] = "success"
            params["costTime"] = costTime.toString()
            AdAnalytics.trackAdRequest(params, item, impl.requestTime, false)
        }
    }
}
