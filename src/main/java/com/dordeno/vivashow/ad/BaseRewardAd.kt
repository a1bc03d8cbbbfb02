/*
 * Runs one rewarded-ad placement on behalf of a subclass. It builds a RewardAdClientProxy from the
 * channel config, checks shouldShowAd before every load or show, and sends each request, show,
 * click and close to AdAnalytics. The usual path is preloadAd or loadAd, which start loading with
 * an AdListener3 that records results, then showAd, which attaches an AdListener2 and a reward
 * listener and displays the ad. Today's show count and the last show time per scene are kept both
 * in fields and in PreferenceHelper; they are loaded on the first check and written when the
 * client calls onAdClicked. Subclasses supply the placement, scene, ids and channel config, and
 * adConfig is read once and cached for the life of the instance.
 */
package com.dordeno.vivashow.ad

import android.app.Activity
import appcontext.AppContextHolder
import com.privatra.lite.video.editor.helper.AdLogHelper
import com.dordeno.vivashow.kotlinext.PackageCheckKt
import com.dordeno.vivashow.lib.ad.AdItem
import com.dordeno.vivashow.lib.ad.AdListener2
import com.dordeno.vivashow.lib.ad.AdListener3
import com.dordeno.vivashow.lib.ad.AdLoadInfo
import com.dordeno.vivashow.lib.ad.AdPlacementIds
import com.dordeno.vivashow.lib.ad.BaseChannelAdConfig
import com.dordeno.vivashow.lib.ad.RewardAdClientProxy
import com.dordeno.vivashow.lib.ad.SaasAdRequestResultItem
import com.dordeno.vivashow.lib.ad.Vendor
import com.dordeno.vivashow.lib.ad.utils.AdStateHolder
import com.dordeno.vivashow.utils.DateUtils2
import app.config3.AppConfig
import app.config3.PreferenceHelper
import app.log.Logger
import org.json.JSONException

/**
 * Subclasses must make the abstract identifiers readable before any member uses them, because the
 * lazy keys and adConfig capture their values on first access and never refresh them.
 */
abstract class BaseRewardAd {

    /**
     * Preference key for today's show count, one per adScene; for example, adScene "home" gives
     * "SP_KEY_home_SHOW_AD_COUNT".
     */
    private val showCountKey: String by lazy {
        "SP_KEY_${adScene}_SHOW_AD_COUNT"
    }

    /**
     * Preference key for the epoch millis of the last counted show, which loadShowCount checks to
     * decide whether the stored count still belongs to today.
     */
    private val lastShowTimeKey: String by lazy {
        "SP_KEY_${adScene}_LAST_SHOW_AD_TIME"
    }

    /**
     * Set when loadAd starts a request and passed as the start time by loadAd's listener and by
     * recordAdCancelled; preloadAd uses its own local time and leaves this unchanged.
     */
    var lastRequestTime: Long? = null
    /**
     * True from the client's onAdClicked until its onAdShown or onAdError inside showAd; loadAd's
     * onAdClicked listener calls showAd only while this is false.
     */
    var adShowing = false
        private set
    /**
     * Created once by initAdClient and then reused; destroyAdClient calls onDestroy but leaves the
     * field assigned.
     */
    private var adClient: RewardAdClientProxy? = null
    /**
     * Backs the default isAlwaysShow; it is private and nothing here assigns it, so only an
     * override of isAlwaysShow can let shouldShowAd pass while the config is closed.
     */
    private var alwaysShow = false
    /**
     * Reset to false at the start of loadAd and preloadAd, and set to true by the close listener
     * when the client reports a reward.
     */
    var rewarded = false
    /**
     * -1 means not yet read from preferences; shouldShowAd calls loadShowCount on first use, and
     * after that the value is 0 or more.
     */
    private var showCount = -1
    /**
     * Cached copy of the stored last show time; -1 until loadShowCount or a counted show sets it.
     */
    private var lastShowTime: Long = -1

    /**
     * The subclass picks its own channel out of the full config, and a null result becomes a
     * default BaseChannelAdConfig, so readers never see null.
     */
    val adConfig: BaseChannelAdConfig by lazy {
        fetchChannelConfig(AdConfigManager.loadAllConfig()) ?: BaseChannelAdConfig()
    }

    abstract val placement: String
    abstract val logTag: String
    abstract val adScene: String
    abstract val adPlacementId: String
    abstract val adPosition: String

    /**
     * Open so a subclass can force ads past a closed config; shouldShowAd still applies the
     * new-user and daily-count limits.
     */
    open val isAlwaysShow: Boolean
        get() = alwaysShow

    /**
     * Returning null makes adConfig use a default BaseChannelAdConfig.
     */
    abstract fun fetchChannelConfig(allConfig: AdAllConfig): BaseChannelAdConfig?

    // The stored show count only carries over while the last show was today
    fun loadShowCount() {
        AppContextHolder.getContext()
        lastShowTime = PreferenceHelper.getLong(lastShowTimeKey, 0L)
        if (DateUtils2.isToday(lastShowTime)) {
            showCount =
                PreferenceHelper.getInt(showCountKey, 0)
        } else {
            // Removing the stale key means a later getInt returns 0 until the next counted show
            // writes the key again.
            PreferenceHelper.remove(showCountKey)
            showCount = 0
        }
    }

    /**
     * Builds the proxy only when none exists; later calls, including those after destroyAdClient,
     * keep the existing client and its ad id list.
     */
    fun initAdClient() {
        if (null == adClient) {
            adClient = RewardAdClientProxy(
                AppContextHolder.getContext(),
                Vendor.ADMOB,
                0
            )
            // When the app was opened from a notification or debug is enabled, a fixed unit id
            // replaces the configured one; otherwise the id is looked up for adPlacementId.
            var admobKey = if (AppConfig.fromNotification || AppConfig.debugEnabled) "ca-app-pub-3940256099942544/5224354917" else adConfig.getAdmobKey(adPlacementId)
            if (admobKey.isNullOrEmpty()) {
                // A null or empty key is replaced by a fixed fallback, so setAdIdList always
                // receives a non-empty id.
                admobKey = "ca-app-pub-0000000000000000/0000000000"
            }
            adClient?.setAdIdList(
                adConfig, adConfig.userRequestMode, adScene, adConfig.getAdmobKeyList(admobKey, adPosition)
            )
        }
    }

    val isAdReady: Boolean
        get() = adClient?.isAdLoaded ?: false

    val isConfigOpen: Boolean
        get() = adConfig.isOpen

    /**
     * Shows a loaded ad at once, or else starts a fresh load. hasPayRemoveAd skips the
     * shouldShowAd gate; otherwise a blocked ad is reported to the callback as closed with a null
     * message. For a fresh load, the listener below calls showAd from its onAdClicked callback,
     * unless the activity is finishing or an ad is already showing.
     */
    fun loadAd(
        activity: Activity,
        callback: AdListener3?,
        listener: AdListener2,
        hasPayRemoveAd: Boolean = false
    ) {
        if (!shouldShowAd() && !hasPayRemoveAd) {
            callback?.onAdClosed(null)
            return
        }
        rewarded = false
        initAdClient()
        if (null != adClient) {
            lastRequestTime = System.currentTimeMillis()
            adClient?.let { client ->
                if (client.isAdLoaded) {
                    Logger.info(logTag, "[showAd] prepare to show ad")
                    showAd(activity, listener, callback)
                    return
                }
                // When canShow reports true but nothing is loaded, the old client state is
                // destroyed and the attempt is logged as cancelled before the new load.
                if (client.canShow()) {
                    Logger.info(logTag, "[loadAd] loading ad")
                    adClient?.onDestroy()
                    recordAdCancelled()
                }
            }
            Logger.debug(logTag, "AD: preloadAd Start")
            adClient?.setShowListener(object : AdListener3 {
                // Reference point for costTime, reset by onAdShown; for example, a failure 1500 ms
                // after this listener is created reports costTime "1500".
                var startTime: Long = System.currentTimeMillis()
                override fun onAdStart() {}
                override fun onAdLoadStart(loadInfo: AdLoadInfo?) {
                    loadInfo?.let {
                        val map = AdEventMapFactory.newParamMap(it)
                        // Each key takes the AdLoadInfo field shown, for example currencyCode from
                        // errorMessage and precisionType from ecpm, so changing either side
                        // changes what is tracked.
                        map["ad_value_support"] = loadInfo.count.toString()
                        map["ad_unit_id"] = loadInfo.adUnitId
                        map["result_platform"] = loadInfo.adId
                        map["platform"] = loadInfo.priority
                        map["display_type"] = "1"
                        map["placement"] = placement
                        map["adValue"] = loadInfo.priceText
                        map["value"] = loadInfo.priceText
                        map["currencyCode"] = loadInfo.errorMessage
                        map["precisionType"] = loadInfo.ecpm
                        map["response_ad_id"] = loadInfo.extraInfo
                        map["from"] = AdPlacementIds.rewardAdId
                        AdAnalytics.trackAdImpressionRevenue(map, it)
                    }
                }

                override fun onAdClicked(adItem: AdItem?) {
                    // Avoids calling showAd for an activity that is already finishing.
                    if (activity.isFinishing) {
                        return
                    }
                    if (!adShowing) {
                        showAd(activity, listener, callback)
                    }
                }

                override fun onAdLoadEnd(loadInfo: AdLoadInfo?) {}
                override fun onAdFailedToLoad(
                    errorCode: String, errorMsg: String, adItem: AdItem?, flag: Int
                ) {
                    // startTime is set when this listener is created and again in onAdShown.
                    val costTime: Long = System.currentTimeMillis() - startTime
                    AdLogHelper.logWithPrefix(
                        "AD: preloadAd onAdFailedToLoad = ",
                        errorCode,
                        logTag
                    )
                    callback?.onAdFailedToLoad(errorCode, errorMsg, adItem, flag)
                    // Flag 4 results are not recorded
                    if (flag == 4) {
                        return
                    }
                    recordAdRequest(
                        "failed",
                        errorCode,
                        errorMsg,
                        adItem,
                        lastRequestTime,
                        true,
                        costTime
                    )
                }

                override fun onAdClosed(message: String?) {
                    callback?.onAdClosed(message)
                }

                override fun onAdShown(adItem: AdItem?) {
                    startTime = System.currentTimeMillis()
                    recordAdRequest(
                        "start",
                        null,
                        null,
                        adItem,
                        lastRequestTime,
                        true,
                        0L)
                }

                @Throws(JSONException::class)
                override fun onSAASResult(
                    isSuccess: Boolean,
                    saasAdRequestResultItemList: List<SaasAdRequestResultItem>,
                    saasAdRequestResultItem: SaasAdRequestResultItem?,
                    adUnionIds: String?
                ) {
                    // The default handling runs first, then the bidding result is tracked under
                    // this placement.
                    super.onSAASResult(
                        isSuccess,
                        saasAdRequestResultItemList,
                        saasAdRequestResultItem,
                        adUnionIds
                    )
                    AdAnalytics.trackAdBiddingResult(
                        placement,
                        "1",
                        isSuccess,
                        saasAdRequestResultItemList,
                        saasAdRequestResultItem
                    )
                }

                // Per-request results pass a cost time of 0, which recordAdRequest leaves out of
                // the map.
                override fun onSAASEachRequestResult(
                    isSuccess: Boolean,
                    adItem: AdItem?,
                    errorCode: String?,
                    errorMsg: String?
                ) {
                    if (isSuccess) {
                        recordAdRequest(
                            "success",
                            null,
                            null,
                            adItem,
                            lastRequestTime,
                            true,
                            0L
                        )
                    } else {
                        recordAdRequest(
                            "failed",
                            errorCode,
                            errorMsg,
                            adItem,
                            lastRequestTime,
                            true,
                            0L
                        )
                    }
                }

                override fun onAdLoaded(adItem: AdItem?, flag: Int) {
                    val costTime: Long = System.currentTimeMillis() - startTime
                    Logger.debug(logTag, "AD: preloadAd onAdLoaded")
                    callback?.onAdLoaded(adItem, flag)
                    // The caller is notified before this check, so it still sees flag 4 results
                    // even though they are not recorded.
                    if (flag == 4) {
                        return
                    }
                    recordAdRequest(
                        "success",
                        null,
                        null,
                        adItem,
                        lastRequestTime,
                        true,
                        costTime
                    )
                }
            })
            // When the client calls this, it logs the reward, tracks the finish, sets rewarded and
            // notifies the callback through onAdStart.
            adClient?.setCloseListener {
                Logger.debug(logTag, "AD: onAdRewarded")
                AdAnalytics.trackMiddleAdFinish()
                rewarded = true
                callback?.onAdStart()
            }
            // Cleared before the load, so the onAdClicked callback above is allowed to call
            // showAd.
            adShowing = false
            AdAnalytics.trackMiddleAdRequest(placement, "1")
            adClient?.loadAd(activity)
        } else {
            Logger.debug(logTag, "AD: preloadAd NOT, adClientProxy= NULL")
        }
    }

    /**
     * adClient stays assigned, so initAdClient will not build a new proxy after this call.
     */
    fun destroyAdClient() {
        adClient?.onDestroy()
    }

    /**
     * Starts a load without showing anything. It is skipped when shouldShowAd fails, when
     * preLoadOpen is false, or when the client reports canShow or already has an ad loaded.
     */
    fun preloadAd(activity: Activity, callback: AdListener3?) {
        if (!shouldShowAd()) {
            return
        }
        if (adConfig.preLoadOpen == false) {
            return
        }
        rewarded = false
        initAdClient()
        if (null != adClient) {
            // Local request time, so a preload never changes the lastRequestTime that loadAd and
            // recordAdCancelled report.
            val requestTime = System.currentTimeMillis()
            // Both checks must be false to load; for example, canShow false with isAdLoaded true
            // takes the "already" branch and loads nothing.
            if (adClient?.canShow() == false && adClient?.isAdLoaded == false) {
                Logger.debug(logTag, "AD: preloadAd Start")
                adClient?.setShowListener(object : AdListener3 {
                    var startTime: Long = System.currentTimeMillis()
                    override fun onAdStart() {}
                    override fun onAdLoadStart(loadInfo: AdLoadInfo?) {
                        loadInfo?.let {
                            val map = AdEventMapFactory.newParamMap(it)
                            map["ad_value_support"] = loadInfo.count.toString()
                            map["ad_unit_id"] = loadInfo.adUnitId
                            map["result_platform"] = loadInfo.adId
                            map["platform"] = loadInfo.priority
                            map["display_type"] = "1"
                            map["placement"] = placement
                            map["adValue"] = loadInfo.priceText
                            map["value"] = loadInfo.priceText
                            map["currencyCode"] = loadInfo.errorMessage
                            map["precisionType"] = loadInfo.ecpm
                            map["response_ad_id"] = loadInfo.extraInfo
                            map["from"] = AdPlacementIds.rewardAdId
                            AdAnalytics.trackAdImpressionRevenue(map, it)
                        }
                    }
                    // Unlike loadAd's listener, an onAdClicked report here does not call showAd;
                    // the ad waits for a later showAd or loadAd call.
                    override fun onAdClicked(adItem: AdItem?) {}
                    override fun onAdLoadEnd(loadInfo: AdLoadInfo?) {}

                    @Throws(JSONException::class)
                    override fun onSAASResult(
                        isSuccess: Boolean,
                        saasAdRequestResultItemList: List<SaasAdRequestResultItem>,
                        saasAdRequestResultItem: SaasAdRequestResultItem?,
                        adUnionIds: String?
                    ) {
                        super.onSAASResult(
                            isSuccess,
                            saasAdRequestResultItemList,
                            saasAdRequestResultItem,
                            adUnionIds
                        )
                        AdAnalytics.trackAdBiddingResult(
                            placement,
                            "1",
                            isSuccess,
                            saasAdRequestResultItemList,
                            saasAdRequestResultItem
                        )
                    }

                    override fun onAdShown(adItem: AdItem?) {
                        startTime = System.currentTimeMillis()
                        recordAdRequest(
                            "start",
                            null,
                            null,
                            adItem,
                            requestTime,
                            true,
                            0L
                        )
                    }

                    override fun onAdFailedToLoad(
                        errorCode: String,
                        errorMsg: String,
                        adItem: AdItem?,
                        flag: Int
                    ) {
                        val costTime: Long = System.currentTimeMillis() - startTime
                        AdLogHelper.logWithPrefix("AD: preloadAd onAdFailedToLoad = ", errorCode, logTag)
                        callback?.onAdFailedToLoad(errorCode, errorMsg, adItem, flag)
                        if (flag == 4) {
                            return
                        }
                        recordAdRequest(
                            "failed",
                            errorCode,
                            errorMsg,
                            adItem,
                            requestTime,
                            true,
                            costTime
                        )
                    }

                    override fun onAdClosed(message: String?) {
                        callback?.onAdClosed(message)
                    }

                    override fun onAdLoaded(adItem: AdItem?, flag: Int) {
                        val costTime: Long = System.currentTimeMillis() - startTime
                        Logger.debug(logTag, "AD: preloadAd onAdLoaded")
                        callback?.onAdLoaded(adItem, flag)
                        if (flag == 4) {
                            return
                        }
                        recordAdRequest(
                            "success",
                            null,
                            null,
                            adItem,
                            requestTime,
                            true,
                            costTime
                        )
                    }

                    override fun onSAASEachRequestResult(
                        isSuccess: Boolean,
                        adItem: AdItem?,
                        errorCode: String?,
                        errorMsg: String?
                    ) {
                        if (isSuccess) {
                            recordAdRequest(
                                "success",
                                null,
                                null,
                                adItem,
                                requestTime,
                                true,
                                0L
                            )
                        } else {
                            recordAdRequest(
                                "failed",
                                errorCode,
                                errorMsg,
                                adItem,
                                requestTime,
                                true,
                                0L
                            )
                        }
                    }
                })
                AdAnalytics.trackMiddleAdRequest(placement, "1")
                adClient?.loadAd(activity)
            } else {
                Logger.debug(logTag, "AD: preloadAd not Start, isAdLoading already")
            }
        } else {
            Logger.debug(logTag, "AD: preloadAd NOT, adClientProxy= NULL")
        }
    }

    private fun trackAdClicked(adItem: AdItem?) {
        val map = HashMap<String, String>()
        map["from"] = placement
        map["ad_format"] = "reward"
        AdAnalytics.trackAdClick(map, adItem)
    }

    private fun trackAdClosed(adItem: AdItem?) {
        val map = HashMap<String, String>()
        map["ad_source"] = adConfig.adChannelForUserBehavior
        map["from"] = placement
        map["ad_format"] = "reward"
        AdAnalytics.trackAdClose(map, adItem)
    }

    /**
     * Builds the tracking map for one request event. A costTime of zero or less is left out, so
     * callers pass 0L when they have no timing; for example, 0 omits the key and 820 adds "820".
     */
    private fun recordAdRequest(
        action: String,
        errorCode: String?,
        errorMsg: String?,
        adItem: AdItem?,
        startTime: Long?,
        result: Boolean?,
        costTime: Long = 0L
    ) {
        // Shadows the parameter as nullable so a cost time of zero or less can be dropped below.
        var costTime: Long? = costTime
        val map = HashMap<String, String>()
        map["ad_source"] = adConfig.adChannelForUserBehavior
        map["from"] = placement
        map["ad_format"] = "reward"
        map["action"] = action
        errorCode?.let {
            map["errorCode"] = it.toString() + ""
        }
        errorMsg?.let {
            map["errorMsg"] = it.toString() + ""
        }
        if (costTime != null && costTime <= 0) {
            costTime = null
        }
        costTime?.let {
            map["costTime"] = it.toString() + ""
        }
        AdAnalytics.trackAdRequest(map, adItem, startTime, result, adPosition)
    }

    private fun trackAdOpened(adItem: AdItem?) {
        val map = HashMap<String, String>()
        map["ad_source"] = adConfig.adChannelForUserBehavior
        map["from"] = placement
        map["ad_format"] = "reward"
        AdAnalytics.trackAdPlay(map, adItem)
    }

    /**
     * Reports the client's current index as the ad item, which is null when there is no client,
     * along with lastRequestTime and a false result.
     */
    fun recordAdCancelled() {
        val map = HashMap<String, String>()
        map["from"] = placement
        map["ad_format"] = "reward"
        map["action"] = "cancel"
        AdAnalytics.trackAdRequest(map, adClient?.getCurrentIndex(), lastRequestTime, false)
    }

    /**
     * Checks run in order: config open or isAlwaysShow, then the new-user protection from
     * hourNewUserProtection, then today's count below maxAdDisplayed. For example, with
     * maxAdDisplayed 3, a stored count of 3 from today returns false, while the same count from
     * yesterday is reset to 0 and returns true.
     */
    fun shouldShowAd(): Boolean {
        val adShouldShow = adConfig.isOpen || isAlwaysShow
        if (!adShouldShow) {
            Logger.debug(logTag + " shouldShowAd", "open is close")
            return false
        }
        if (PackageCheckKt.isNotSupportedVersion(adConfig.hourNewUserProtection)) {
            Logger.debug(logTag + " shouldShowAd", "new user protect")
            return false
        }
        // The count is read from preferences only once; after that, counted shows in showAd keep
        // the field current.
        if (-1 == showCount) {
            loadShowCount()
        }
        if (showCount >= adConfig.maxAdDisplayed) {
            Logger.debug(logTag + " shouldShowAd", "show count max")
            return false
        }
        return true
    }

    /**
     * Returns true only after handing the ad to the client. Each early exit reports differently: a
     * blocked ad calls onAdRewarded, canShow true calls onAdClosed, an ad that is not loaded calls
     * onAdError(-99), and a finishing activity reports nothing.
     */
    fun showAd(activity: Activity, listener: AdListener2?, callback: AdListener3?): Boolean {
        if (!shouldShowAd()) {
            listener?.onAdRewarded()
            return false
        }
        initAdClient()
        if (activity.isFinishing) {
            return false
        }
        if (adClient?.canShow() == true) {
            listener?.onAdClosed()
            return false
        }
        // With no client this check is skipped, and the later safe calls do nothing, so the method
        // still returns true.
        adClient?.let { client ->
            if (!client.isAdLoaded) {
                listener?.onAdError(-99)
                return false
            }
        }
        // Each client callback is forwarded to the listener under the same name; onAdClicked is
        // where a show is counted.
        adClient?.setAdListener(object : AdListener2(0) {
            override fun onAdLoaded(adItem: AdItem) {
                Logger.debug(logTag, "AD: onAdClicked")
                listener?.onAdLoaded(adItem)
                trackAdClicked(adItem)
            }

            // Clears adShowing so loadAd's listener can show again, then forwards and tracks the
            // close.
            override fun onAdShown(adItem: AdItem?) {
                Logger.debug(logTag, "AD: onAdClosed")
                adShowing = false
                listener?.onAdShown(adItem)
                trackAdClosed(adItem)
            }

            // Only clears adShowing; the listener is not told about the error.
            override fun onAdError(errorCode: Int) {
                adShowing = false
            }

            // Counts the show and stores the count with the current time, so the daily limit holds
            // after a restart. For example, a count of 1 today becomes 2, and with maxAdDisplayed
            // 2 the next shouldShowAd returns false.
            override fun onAdClicked(adItem: AdItem) {
                AdStateHolder.statusMessage = placement
                adShowing = true
                showCount++
                AppContextHolder.getContext()
                PreferenceHelper.putInt(showCountKey, showCount)
                PreferenceHelper.putLong(
                    lastShowTimeKey, System.currentTimeMillis().also {
                        lastShowTime = it
                    })
                Logger.debug(logTag, "AD: onAdOpened")
                AdAnalytics.trackMiddleAdStart(placement, adItem)
                listener?.onAdClicked(adItem)
                trackAdOpened(adItem)
            }
        })
        // Replaces any reward listener set in loadAd; from here a reward logs, tracks, sets
        // rewarded and notifies the callback through onAdStart.
        adClient?.setCloseListener {
            Logger.debug(logTag, "AD: onAdRewarded")
            AdAnalytics.trackMiddleAdFinish()
            rewarded = true
            callback?.onAdStart()
        }
        // The result of the display arrives later through the listeners; the true return only
        // means the ad was handed to the client.
        adClient?.showAd(activity)
        Logger.debug(logTag, "AD: call showAd")
        return true
    }
}
