/*
 * Manages one rewarded ad placement through a lazily created singleton that wraps a
 * RewardAdClientProxy, choosing its AdMob unit from the channel config read at construction.
 * Callers either preload with preloadAd, show an already loaded ad with showAd, or use
 * loadAndShowAd, which shows at once when an ad is ready and otherwise starts a load whose
 * listener can show it later. Each flow resets the shared rewarded flag, and a close listener
 * installed on the client sets it back to true and notifies the caller. Load, show, click, close
 * and SaaS bidding callbacks become attribute maps passed to the AdAnalytics tracking functions.
 */
package com.dordeno.vivashow.ad

import android.app.Activity
import app.config3.AppConfig
import app.config3.AppPackageUtils
import appcontext.AppContextHolder
import app.log.Logger
import com.privatra.lite.video.editor.helper.AdLogHelper
import com.privatra.lite.video.editor.page.AdParamsUtils
import com.dordeno.vivashow.lib.ad.AdCallback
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
import maps.MapBuilder
import com.dordeno.vivashow.ad.AdAnalytics.currentTimeMillis
import com.dordeno.vivashow.ad.AdAnalytics.trackAdBiddingResult
import com.dordeno.vivashow.ad.AdAnalytics.trackMiddleAdFinish
import com.dordeno.vivashow.ad.AdAnalytics.trackMiddleAdRequest
import com.dordeno.vivashow.ad.AdAnalytics.trackMiddleAdStart
import com.dordeno.vivashow.ad.AdAnalytics.trackAdImpressionRevenue
import com.dordeno.vivashow.ad.AdAnalytics.trackAdRequest
import com.dordeno.vivashow.ad.AdAnalytics.trackAdClick
import com.dordeno.vivashow.ad.AdAnalytics.trackAdClose
import com.dordeno.vivashow.ad.AdAnalytics.trackAdPlay

/**
 * Only obtainable through getInstance, so every caller shares one client, one rewarded flag and
 * one startTime.
 */
class BackHomeProRewardAd private constructor() {
    /**
     * Created on the first initAdClient call; destroyAd calls onDestroy on it but leaves the
     * reference set.
     */
    private var adClient: RewardAdClientProxy? = null
    /**
     * Reset to false when a show or load flow begins and set to true only inside rewardUser, so
     * callers can read it after the ad closes to decide whether to grant the reward.
     */
    var rewarded = false
    var adConfig: BaseChannelAdConfig? = null
    /**
     * Written only by loadAndShowAd when a load is needed; trackCancel and the load listener in
     * loadAndShowAd read it, while preloadAd uses its own local start time.
     */
    var startTime: Long = 0L

    init {
        // Read once here; because the instance is a singleton, a config that arrives later in
        // AdConfigManager is not seen unless adConfig is reassigned.
        adConfig = AdConfigManager.adConfig?.backHomeRewardProAdConfig
        Logger.info(TAG, "[init] BackHomeRewardProAdConfig: $adConfig")
    }
    
    companion object {
        const val TAG = "BackHomeProRewardAd"
        const val PLACEMENT = "backHomePro"
        private var INSTANCE: BackHomeProRewardAd? = null
        
        /**
         * Creates the instance on the first call and returns that same object on every later call.
         */
        fun getInstance(): BackHomeProRewardAd? {
            if (INSTANCE == null) {
                INSTANCE = BackHomeProRewardAd()
            }
            return INSTANCE
        }
    }
    
    /**
     * Builds the client at most once; later calls return without touching it, so a key change in
     * adConfig after the first call has no effect. adConfig must be non-null here, since both key
     * lookups dereference it with !!.
     */
    fun initAdClient() {
        if (adClient == null) {
            adClient = RewardAdClientProxy(
                AppContextHolder.getContext(),
                Vendor.ADMOB,
                0
            )

            val defaultId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"

            // Debug and test builds use the AdMob sample rewarded unit instead of the configured key
            val admobKey =
                if (!AppConfig.debugEnabled && !AppConfig.fromNotification) adConfig!!.getAdmobKey(defaultId)
                else "ca-app-pub-3940256099942544/5224354917"

            // A null or empty key falls back to defaultId; for example getAdmobKey returning ""
            // gives id = defaultId, which then seeds getAdmobKeyList.
            val id = admobKey?.takeIf { it.isNotEmpty() } ?: defaultId

            // Hands the proxy the config, its request mode, the config key name and the unit list
            // derived from id; adConfig!! throws NullPointerException when no config was loaded.
            adClient!!.setAdIdList(
                adConfig,
                adConfig?.userRequestMode,
                "backHomeRewardProAdConfig",
                adConfig!!.getAdmobKeyList(id)
            )
        }
    }
    
    /**
     * False when initAdClient has not run yet, since adClient is then null.
     */
    fun isAdLoaded(): Boolean {
        return adClient?.isAdLoaded ?: false
    }
    
    /**
     * Looks up this package's first install time and leaves the hour comparison to DateUtils2;
     * units is the protection hour count from the config.
     */
    fun isOutsideProtectionHours(units: Int): Boolean {
        val firstInstallTime = AppPackageUtils.getFirstInstallTime(AppContextHolder.getContext(), AppContextHolder.application.getPackageName())
        return DateUtils2.isOlderThanHours(firstInstallTime, units)
    }
    
    /**
     * Requires isOpen and an install time outside the protection window. A null config yields
     * false, and missing protection hours count as 0.
     */
    fun shouldShowAd(): Boolean {
        return adConfig?.isOpen == true &&
            isOutsideProtectionHours(adConfig?.hourNewUserProtection ?: 0)
    }
    
    /**
     * Returns true on every path, so the result does not tell whether an ad was shown or a load
     * started. The close listener is set before either path, and because onAdListener is an
     * AdCallback it binds to the rewardUser overload that calls onFinished.
     */
    fun loadAndShowAd(activity: Activity, loadListener: AdListener3?, listener: AdListener2, onAdListener: AdCallback): Boolean {
        rewarded = false
        initAdClient()
        adClient!!.setCloseListener { rewardUser(onAdListener) }
        // Ready ad: show now and skip installing the load listener, so loadListener gets no
        // callbacks on this path.
        if (adClient!!.isAdLoaded) {
            Logger.info(TAG, "[showAd] prepare to show ad")
            showLoadedAd(activity, listener)
            return true
        }
        Logger.debug(TAG, "AD: start loadAd")
        // Marks the start of this request for the failure, success and SaaS reports below and for
        // trackCancel.
        startTime = currentTimeMillis()
        adClient!!.setShowListener(object : AdListener3 {
            // Set when the client reports onAdShown; costTime is measured from it, so with
            // onAdShown at 1000 ms and onAdLoaded at 1800 ms costTime is 800. If onAdShown never
            // fired it stays 0 and costTime equals the current clock value.
            var loadStartTime = 0L
            override fun onAdStart() {}
            override fun onAdFailedToLoad(code: String, errorMsg: String, item: AdItem?, flag: Int) {
                val costTime = System.currentTimeMillis() - loadStartTime
                AdLogHelper.logWithPrefix("AD: onAdFailedToLoad = ", code, TAG)
                // The caller is told of every failure. A flag of 4 only skips the reportEvent
                // call below.
                loadListener?.onAdFailedToLoad(code, errorMsg, item, flag)
                if (flag == 4) return
                reportEvent("failed", errorCode = code, errorMsg = errorMsg, item = item, startTime = startTime, isSaas = false, costTime = costTime)
            }
            // On this listener the client's onAdClicked triggers the show, unless the activity is
            // already finishing.
            override fun onAdClicked(item: AdItem?) {
                if (activity.isFinishing) return
                showLoadedAd(activity, listener)
            }
            override fun onAdShown(item: AdItem?) {
                loadStartTime = System.currentTimeMillis()
                reportEvent("start", item = item, startTime = startTime, isSaas = false)
            }
            override fun onAdLoaded(item: AdItem?, flag: Int) {
                val costTime = System.currentTimeMillis() - loadStartTime
                Logger.debug(TAG, "AD: onAdLoaded")
                loadListener?.onAdLoaded(item, flag)
                // The caller still hears about the load; only the report is skipped when the
                // activity is finishing or flag is 4.
                if (activity.isFinishing) return
                if (flag == 4) return
                reportEvent("success", item = item, startTime = startTime, isSaas = false, costTime = costTime)
            }
            override fun onAdClosed(placeId: String?) {
                loadListener?.onAdClosed(placeId)
            }
            // loadInfo must be non-null here or !! throws. Builds the revenue parameter map from
            // the load info, with "value" taken from AdParamsUtils.putAdValues and "from" set to
            // the reward ad id, and sends it to trackAdImpressionRevenue.
            override fun onAdLoadStart(loadInfo: AdLoadInfo?) {
                val info = loadInfo!!
                val convert = AdEventMapFactory.newParamMap(info)
                convert["ad_value_support"] = info.count.toString()
                convert["ad_unit_id"] = info.adUnitId
                convert["result_platform"] = info.adId
                convert["platform"] = info.priority
                convert["display_type"] = "1"
                convert["value"] = AdParamsUtils.putAdValues(convert, "placement", PLACEMENT, info, "adValue")
                convert["currencyCode"] = info.errorMessage
                convert["precisionType"] = info.ecpm
                convert["response_ad_id"] = info.extraInfo

                convert["from"] = AdPlacementIds.rewardAdId
                trackAdImpressionRevenue(convert, info)
            }

            override fun onAdLoadEnd(loadInfo: AdLoadInfo?) {
            }

            // Reports each single SaaS request result with isSaas true and no costTime, so these
            // events carry no costTime attribute.
            override fun onSAASEachRequestResult(isSuccess: Boolean, item: AdItem?, errorCode: String?, errorMsg: String?) {
                if (isSuccess) {
                    reportEvent("success", item = item, startTime = startTime, isSaas = true)
                } else {
                    reportEvent("failed", errorCode = errorCode, errorMsg = errorMsg, item = item, startTime = startTime, isSaas = true)
                }
            }

            override fun onSAASResult(isSuccess: Boolean, requestList: List<SaasAdRequestResultItem>, adItem: SaasAdRequestResultItem?, from: String?) {
                // The interface default runs first, then the bidding outcome for this placement is
                // tracked with display type "1".
                super.onSAASResult(isSuccess, requestList, adItem, from)
                trackAdBiddingResult(PLACEMENT, "1", isSuccess, requestList, adItem)
            }
        })
        // When the client reports it can show, no new load is requested, though the listener above
        // has already been set.
        if (adClient?.canShow() == true) {
            return true
        }
        // Recorded just before the load call, so each load started here has one request event.
        trackMiddleAdRequest(PLACEMENT, "1")
        adClient!!.loadAdIfNeeded(activity, false)
        return true
    }

    /**
     * Returns false only when the activity is finishing; otherwise it installs a new AdListener2
     * and asks the client to show, returning true whether or not an ad is ready.
     */
    fun showLoadedAd(activity: Activity, adListener: AdListener2?): Boolean {
        initAdClient()
        if (activity.isFinishing) {
            return false
        }
        adClient!!.setAdListener(object : AdListener2() {
            // The client's onAdLoaded is forwarded to the caller and recorded as a click via
            // reportClick.
            override fun onAdLoaded(adItem: AdItem) {
                Logger.debug(TAG, "AD: onAdClicked")
                adListener?.onAdLoaded(adItem)
                reportClick(adItem)
            }

            // Records PLACEMENT in AdStateHolder before tracking, then forwards to the caller and
            // reports an ad play through reportOpen.
            override fun onAdClicked(adItem: AdItem) {
                AdStateHolder.statusMessage = PLACEMENT
                Logger.debug(TAG, "AD: onAdOpened")
                trackMiddleAdStart(PLACEMENT, adItem)
                adListener?.onAdClicked(adItem)
                reportOpen(adItem)
            }
            // The client's onAdShown is forwarded and reported as a close through reportClose,
            // which needs a non-null adConfig.
            override fun onAdShown(item: AdItem?) {
                Logger.debug(TAG, "AD: onAdClosed")
                adListener?.onAdShown(item)
                reportClose(item)
            }
        })
        adClient!!.showAd(activity)
        Logger.debug(TAG, "AD: call showAd")
        return true
    }

    /**
     * Loads without showing; returns early when the client already reports it can show, leaving
     * the previous listeners in place. rewarded is reset even on that early return.
     */
    fun preloadAd(activity: Activity, listener: AdListener3?) {
        rewarded = false
        initAdClient()
        adClient?.let {
            // Shadows the startTime field, so preload reports use this time and the field keeps
            // its previous value.
            val startTime = System.currentTimeMillis()
            if (it.canShow()) {
                Logger.debug(TAG, "AD: preloadAd not Start, isAdLoading already")
                return
            }
            Logger.debug(TAG, "AD: preloadAd Start")
            it.setShowListener(object : AdListener3 {
                var loadStartTime = 0L
                override fun onAdStart() {}

                override fun onAdFailedToLoad(code: String, errorMsg: String, item: AdItem?, flag: Int) {
                    val costTime = System.currentTimeMillis() - loadStartTime
                    AdLogHelper.logWithPrefix("AD: preloadAd onAdFailedToLoad = ", code, TAG)
                    listener?.onAdFailedToLoad(code, errorMsg, item, flag)
                    if (flag == 4) return
                    // All preload reports, load failure and success included, are sent with isSaas
                    // true, unlike the matching reports in loadAndShowAd.
                    reportEvent("failed", errorCode = code, errorMsg = errorMsg, item = item, startTime = startTime, isSaas = true, costTime = costTime)
                }

                // Empty: a preload never shows the ad from a callback.
                override fun onAdClicked(item: AdItem?) {}

                override fun onAdShown(item: AdItem?) {
                    loadStartTime = System.currentTimeMillis()
                    reportEvent("start", item = item, startTime = startTime, isSaas = true)
                }

                override fun onAdLoaded(item: AdItem?, flag: Int) {
                    val costTime = System.currentTimeMillis() - loadStartTime
                    Logger.debug(TAG, "AD: preloadAd onAdLoaded")
                    listener?.onAdLoaded(item, flag)
                    if (flag == 4) return
                    reportEvent("success", item = item, startTime = startTime, isSaas = true, costTime = costTime)
                }

                override fun onAdClosed(placeId: String?) {
                    listener?.onAdClosed(placeId)
                }

                override fun onAdLoadStart(loadInfo: AdLoadInfo?) {
                    val info = loadInfo!!
                    val convert = AdEventMapFactory.newParamMap(info)
                    convert["ad_value_support"] = info.count.toString()
                    convert["ad_unit_id"] = info.adUnitId
                    convert["result_platform"] = info.adId
                    convert["platform"] = info.priority
                    convert["display_type"] = "1"
                    convert["value"] = AdParamsUtils.putAdValues(convert, "placement", PLACEMENT, info, "adValue")
                    convert["currencyCode"] = info.errorMessage
                    convert["precisionType"] = info.ecpm
                    convert["response_ad_id"] = info.extraInfo

                    convert["from"] = AdPlacementIds.rewardAdId
                    trackAdImpressionRevenue(convert, info)
                }

                override fun onAdLoadEnd(loadInfo: AdLoadInfo?) {
                }

                override fun onSAASEachRequestResult(isSuccess: Boolean, item: AdItem?, errorCode: String?, errorMsg: String?) {
                    if (isSuccess) {
                        reportEvent("success", item = item, startTime = startTime, isSaas = true)
                    } else {
                        reportEvent("failed", errorCode = errorCode, errorMsg = errorMsg, item = item, startTime = startTime, isSaas = true)
                    }
                }

                override fun onSAASResult(isSuccess: Boolean, requestList: List<SaasAdRequestResultItem>, adItem: SaasAdRequestResultItem?, from: String?) {
                    super.onSAASResult(isSuccess, requestList, adItem, from)
                    trackAdBiddingResult(PLACEMENT, "1", isSuccess, requestList, adItem)
                }
            })
            // listener is an AdListener3, so this binds to the rewardUser overload that signals
            // the reward through onAdStart.
            it.setCloseListener { rewardUser(listener) }
            trackMiddleAdRequest(PLACEMENT, "1")
            // Unlike loadAndShowAd, this calls loadAd directly rather than loadAdIfNeeded.
            it.loadAd(activity)
        } ?: Logger.debug(TAG, "AD: preloadAd NOT, adClientProxy= NULL")
    }

    /**
     * Overload for AdListener3 callers; tracks the finish, sets rewarded and announces the reward
     * by calling onAdStart.
     */
    private fun rewardUser(listener: AdListener3?) {
        Logger.debug(TAG, "AD: onAdRewarded")
        trackMiddleAdFinish()
        rewarded = true
        listener?.onAdStart()
    }

    /**
     * Reports a cancelled request using the startTime field and the client's currentIndex as the
     * item, with isSaas false and no error.
     */
    fun trackCancel() {
        val attrs = MapBuilder.of("from", "backHomePro", "ad_format", "reward")
        attrs["action"] = "cancel"
        trackAdRequest(attrs, adClient?.currentIndex, startTime, false, null, null)
    }
    
    /**
     * Unlike reportClose and reportOpen, this map has no ad_source, so it does not depend on
     * adConfig.
     */
    fun reportClick(adItem: AdItem) {
        val attrs = HashMap<String, String>()
        attrs["from"] = PLACEMENT
        attrs["ad_format"] = "reward"
        trackAdClick(attrs, adItem)
    }
    
    /**
     * adConfig!! makes this throw NullPointerException when no config was loaded.
     */
    fun reportClose(adItem: AdItem?) {
        val attrs = HashMap<String, String>()
        attrs["ad_source"] = adConfig!!.adChannelForUserBehavior
        attrs["from"] = PLACEMENT
        attrs["ad_format"] = "reward"
        trackAdClose(attrs, adItem)
    }
    
    fun reportOpen(adItem: AdItem) {
        val attrs = HashMap<String, String>()
        attrs["ad_source"] = adConfig!!.adChannelForUserBehavior
        attrs["from"] = PLACEMENT
        attrs["ad_format"] = "reward"
        trackAdPlay(attrs, adItem)
    }
    
    /**
     * Builds the shared attribute map for request events. errorCode is added whenever non-null,
     * even if empty, errorMsg only when non-empty and costTime only when positive. For example
     * action "failed", code "3", message "" and costTime 0 give ad_source, from, ad_format, action
     * and errorCode "3" only.
     */
    private fun reportEvent(
        action: String,
        errorCode: String? = null,
        errorMsg: String? = null,
        item: AdItem?,
        startTime: Long?,
        isSaas: Boolean?,
        costTime: Long = 0L
    ) {
        val attrs = HashMap<String, String>()
        attrs["ad_source"] = adConfig!!.adChannelForUserBehavior
        attrs["from"] = PLACEMENT
        attrs["ad_format"] = "reward"
        attrs["action"] = action
        errorCode?.let {
            attrs["errorCode"] = it.toString()
        }
        errorMsg?.takeIf { it.isNotEmpty() }?.let {
            attrs["errorMsg"] = it
        }
        costTime.takeIf { it > 0 }?.let {
            attrs["costTime"] = it.toString()
        }
        // errorCode is also passed on separately, alongside the item, start time and SaaS flag.
        trackAdRequest(attrs, item, startTime, isSaas, errorCode, null)
    }

    /**
     * Shows only an ad that is already loaded; when none is ready it returns silently and starts
     * no load. The close listener binds to the AdCallback overload of rewardUser.
     */
    fun showAd(activity: Activity, adListener: AdListener2?, callback: AdCallback?) {
        rewarded = false
        initAdClient()
        if (activity.isFinishing) {
            return
        }
        adClient?.setCloseListener { rewardUser(callback) }

        if (adClient?.isAdLoaded == true) {
            Logger.info(TAG, "[showAd] prepare to show ad")
            showLoadedAd(activity, adListener)
        }
    }

    /**
     * Overload for AdCallback callers; same tracking and flag update as the AdListener3 version,
     * but notifies through onFinished.
     */
    private fun rewardUser(callback: AdCallback?) {
        Logger.debug(TAG, "AD: onAdRewarded")
        trackMiddleAdFinish()
        rewarded = true
        callback?.onFinished()
    }

    /**
     * Calls onDestroy on the client but keeps the reference, so a later initAdClient reuses this
     * client instead of building a new one.
     */
    fun destroyAd() {
        adClient?.onDestroy()
    }
}
