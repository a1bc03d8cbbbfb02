/*
 * Manages one shared, lazily built AdMob-backed FallbackAdClientProxy for a pro-template
 * interstitial placement. Its configuration is read once when the object is first used, and the
 * default config is used when none is loaded. showAd prepares the proxy from the config's tad
 * entry, attaches a show listener that passes load results to the caller and sends analytics, then
 * starts loading. showAdForTemplate shows an already loaded ad through a per-call listener that
 * stores a per-template timestamp in preferences. release detaches both listeners and destroys the
 * shared proxy, which getAdInstance keeps returning afterward.
 */
package com.dordeno.vivashow.ad

import android.app.Activity
import appcontext.AppContextHolder
import com.dordeno.vivashow.config.ProTemplateADConfig
import com.dordeno.vivashow.lib.ad.AdItem
import com.dordeno.vivashow.lib.ad.AdListener2
import com.dordeno.vivashow.lib.ad.AdListener3
import com.dordeno.vivashow.lib.ad.AdLoadInfo
import com.dordeno.vivashow.lib.ad.AdPlacementIds
import com.dordeno.vivashow.lib.ad.FallbackAdClientProxy
import com.dordeno.vivashow.lib.ad.MixKeyMatrixEntity
import com.dordeno.vivashow.lib.ad.SaasAdRequestResultItem
import com.dordeno.vivashow.lib.ad.Vendor
import com.dordeno.vivashow.lib.ad.utils.AdStateHolder
import app.log.Logger
import org.json.JSONException
import app.config3.PreferenceHelper

object ProTemplateInterstitialAd {
    /**
     * Set to true when the listener attached in showAdForTemplate receives onAdClicked, and set
     * back to false when that listener receives onAdShown.
     */
    var isShowing = false
    private var lastRequestTime = -1L

    private var retryCount = 0
    private var lastLoadState = -1
    private var lastShowTime = -1L

    /**
     * Once init has finished this is never null, because init substitutes the default config. It
     * stays nullable, so reads go through ?. or !!.
     */
    var proTemplateADConfig: ProTemplateADConfig? = null

    /**
     * This name is the placement key passed to setAdIdList, while the lowercase placement property
     * labels every analytics event.
     */
    val placementName = "PRO_BACKUP_INTERSTITIAL"
    private var lastLoadTime = -1L

    val adUnitId: String = "ca-app-pub-0000000000000000/0000000000"

    init {
        // Takes the first destructuring component of what loadAllConfig returns.
        var adConfig = AdConfigManager.loadAllConfig().component1()
        if (adConfig?.proTemplateADConfig != null) {
            proTemplateADConfig = adConfig?.proTemplateADConfig
        }

        if (proTemplateADConfig == null) {
            proTemplateADConfig = ProTemplateADConfig.defaultValue()
        }

        // The log tag is the class name of TemplateProAdPresenterHelperImpl, not this object.
        Logger.log(TemplateProAdPresenterHelperImpl.javaClass.name, "[init] adConfig: $proTemplateADConfig")
    }

    /**
     * Each call builds a new proxy bound to the application context, so no Activity is held.
     */
    private fun createAd(): FallbackAdClientProxy {
        return FallbackAdClientProxy(AppContextHolder.getContext(), Vendor.ADMOB)
    }

    /**
     * The proxy is built on the first getAdInstance call, and every later call returns that same
     * instance, including after destroyAd.
     */
    private val adLazy = lazy { createAd() }

    /**
     * Returns a new proxy separate from the shared one, so the config and listeners set by showAd
     * do not apply to it.
     */
    fun obtainAd(): FallbackAdClientProxy {
        return createAd()
    }

    fun getAdInstance(): FallbackAdClientProxy {
        return adLazy.value
    }

    val placement: String
        get() = "pro_backup_interstitial"

    /**
     * 插页广告是否可以播放
     */
    fun isInterstitialLoaded(): Boolean {
        return getAdInstance().isAdLoaded
    }

    /**
     * Starts loading the interstitial; if one is already loaded, only reports it to [listener].
     */
    fun showAd(activity: Activity?, listener: AdListener3?) {
        // When an ad is already loaded, the caller gets onAdLoaded(null), and no listener is
        // changed and no new load starts.
        if (getAdInstance().isAdLoaded) {
            listener?.onAdLoaded(null)
            return
        } else {
            // Without tad there is no ad entry to configure, so the caller receives failure code
            // "-99" and nothing is loaded.
            if (null == proTemplateADConfig?.tad) {
                listener?.onAdFailedToLoad("-99", "", null)
                return
            }
            getAdInstance().setAdIdList(null, proTemplateADConfig?.userRequestMode, placementName, listOf(MixKeyMatrixEntity(proTemplateADConfig?.tad)))
        }
        // Taken once per showAd call, and every analytics event from this listener reports against
        // it.
        val requestStartTime = System.currentTimeMillis()
        getAdInstance().setShowListener(object : AdListener3 {
            // Stays 0 until onAdShown sets it, so costTime is measured from 0 until then. For
            // example, shown at 1,000 ms and loaded at 1,500 ms gives a costTime of 500.
            var startTime: Long = 0
            override fun onAdStart() {
            }

            override fun onAdLoadStart(loadInfo: AdLoadInfo?) {
                // Nothing is tracked when loadInfo is null, and otherwise its fields are copied
                // under the analytics keys listed below.
                loadInfo?.let {
                    AdAnalytics.trackAdImpressionRevenue(HashMap<String, String?>().apply {
                        put("ad_value_support", loadInfo.count.toString())
                        put("ad_unit_id", loadInfo.adUnitId)
                        put("result_platform", loadInfo.adId)
                        put("platform", loadInfo.priority)
                        put("display_type", "2")
                        put("placement", placement)
                        put("adValue", loadInfo.priceText)
                        put("value", loadInfo.priceText)
                        put("currencyCode", loadInfo.errorMessage)
                        put("precisionType", loadInfo.ecpm)
                        put("response_ad_id", loadInfo.extraInfo)
                        // placement always returns "pro_backup_interstitial", so this check always
                        // passes and the four AdPlacementIds values are always added.
                        if ("search_cancel" != placement) {
                            put("template_id", AdPlacementIds.appOpenAdId)
                            put("category_id", AdPlacementIds.bannerAdId)
                            put("traceId", AdPlacementIds.interstitialAdId)
                            put("from", AdPlacementIds.rewardAdId)
                        }
                    }, adLoadInfo = it)
                }
            }

            override fun onAdLoadEnd(loadInfo: AdLoadInfo?) {
            }

            override fun onAdLoaded(item: AdItem?, state: Int) {
                val costTime = System.currentTimeMillis() - startTime
                listener?.onAdLoaded(item)
                // For state 4 the caller still gets onAdLoaded, but no success request event is
                // tracked.
                if (state == 4) {
                    return
                }

                val map = HashMap<String, String>()
                map["from"] = placement
                map["ad_format"] = "Interstitial"
                map["action"] = "success"
                map["costTime"] = costTime.toString()
                AdAnalytics.trackAdRequest(map, item, requestStartTime, true, null, null)
            }

            // A success here logs a request event without costTime, and a failure records
            // resultPlatform as the errorCode.
            override fun onSAASEachRequestResult(success: Boolean, item: AdItem?, resultPlatform: String?, errorMessage: String?) {
                if (success) {
                    val map = HashMap<String, String>()
                    map["from"] = placement
                    map["ad_format"] = "Interstitial"
                    map["action"] = "success"
                    AdAnalytics.trackAdRequest(map, item, requestStartTime, true, null, null)
                } else {
                    val map = HashMap<String, String>()
                    map["ad_source"] = proTemplateADConfig?.adChannelForUserBehavior ?: ""
                    map["from"] = placement
                    map["ad_format"] = "Interstitial"
                    map["action"] = "failed"
                    map["errorCode"] = resultPlatform ?: ""
                    map["errorMsg"] = errorMessage ?: ""
                    AdAnalytics.trackAdRequest(map, item, requestStartTime, true, resultPlatform, null)
                }
            }

            @Throws(JSONException::class)
            override fun onSAASResult(success: Boolean, requestList: List<SaasAdRequestResultItem>, successItem: SaasAdRequestResultItem?, errorMsg: String?) {
                // Runs the interface's default handling before the bidding analytics, and any
                // JSONException goes to the caller.
                super.onSAASResult(success, requestList, successItem, errorMsg)
                AdAnalytics.trackAdBiddingResult(placement, "2", success, requestList, successItem, errorMsg)
            }

            override fun onAdFailedToLoad(code: String, errorMsg: String, item: AdItem?, adState: Int) {
                val costTime = System.currentTimeMillis() - startTime
                listener?.onAdFailedToLoad(code, errorMsg, item, adState)
                // As in onAdLoaded, adState 4 still reaches the caller but skips the failure
                // event.
                if (adState == 4) {
                    return
                }

                val map = HashMap<String, String>()
                map["ad_source"] = proTemplateADConfig?.adChannelForUserBehavior ?: ""
                map["from"] = placement
                map["ad_format"] = "Interstitial"
                map["action"] = "failed"
                map["errorCode"] = code
                map["errorMsg"] = errorMsg
                map["costTime"] = costTime.toString()
                AdAnalytics.trackAdRequest(map, item, requestStartTime, true, code, null)
            }

            override fun onAdShown(item: AdItem?) {
                startTime = System.currentTimeMillis()
                val map = HashMap<String, String>()
                map["ad_source"] = proTemplateADConfig?.adChannelForUserBehavior ?: ""
                map["from"] = placement
                map["ad_format"] = "Interstitial"
                map["action"] = "start"
                AdAnalytics.trackAdRequest(map, item, requestStartTime, true, null, null)
            }

            override fun onAdClosed(activityName: String?) {
            }

            // Apart from loaded and failed results, clicks are the only callback passed on to the
            // caller's listener.
            override fun onAdClicked(item: AdItem?) {
                listener?.onAdClicked(item)
            }
        })
        // The request is tracked before loading starts, so it is counted even if loadAd never
        // calls back.
        AdAnalytics.trackMiddleAdRequest(placement, "2")
        // The activity is passed through even when it is null.
        getAdInstance().loadAd(activity)
    }


    /**
     * Don't do any loading after calling this function
     */
    fun release() {
        // Listeners are detached before onDestroy, and adLazy is not rebuilt, so later
        // getAdInstance calls return the destroyed proxy.
        getAdInstance().setShowListener(null)
        getAdInstance().setAdListener(null)
        destroyAd()
    }

    fun destroyAd() {
        // Unlike release, this leaves both listeners attached.
        getAdInstance().onDestroy()
    }

    /**
     * Shows the loaded ad for the template [ttid]; returns true if the ad was shown.
     */
    fun showAdForTemplate(ttid: String, activity: Activity?, listener: AdListener2?): Boolean {
        // When canShow() is true, the caller gets onAdClosed and false, and nothing is shown.
        // Showing goes ahead only when canShow() is false and an ad is loaded.
        if (getAdInstance().canShow()) {
            listener?.onAdClosed()
            return false
        }
        if (getAdInstance().isAdLoaded) {
            // Set before showAd so that the callbacks from this show reach the listener given for
            // this ttid.
            getAdInstance().setAdListener(object : AdListener2() {
                override fun onAdShown(item: AdItem?) {
                    isShowing = false
                    // For ttid "123", the key "sp_te_pro_t_123" in store "mmkv_pro_ad" gets now
                    // plus finalEffectiveTimeMillis. For example, 1,000,000 plus 60,000 gives
                    // 1,060,000. The !! relies on init having set the config.
                    val key = "sp_te_pro_t_" + ttid
                    val timeMillis = System.currentTimeMillis();
                    PreferenceHelper.putLongIn("mmkv_pro_ad", key, timeMillis + (proTemplateADConfig!!.finalEffectiveTimeMillis))
                    listener?.onAdShown(item)

                    val map = HashMap<String, String>()
                    map["ad_source"] = proTemplateADConfig?.adChannelForUserBehavior ?: ""
                    map["ad_format"] = "Interstitial"
                    map["from"] = placement
                    AdAnalytics.trackAdClose(map, item)
                }

                // Passes the loaded item to the caller first, then tracks a click event for it.
                override fun onAdLoaded(adItem: AdItem) {
                    listener?.onAdLoaded(adItem)
                    val map = HashMap<String, String>()
                    map["ad_format"] = "Interstitial"
                    map["from"] = placement
                    AdAnalytics.trackAdClick(map, adItem)
                }

                override fun onAdError(errorCode: Int) {
                    listener?.onAdError(errorCode)
                }

                override fun onAdClicked(adItem: AdItem) {
                    // Records the placement in AdStateHolder.statusMessage and logs a shown entry
                    // in the interstitial cycle after telling the caller.
                    AdStateHolder.statusMessage = placement
                    isShowing = true
                    val map = HashMap<String, String>()
                    map["ad_source"] = proTemplateADConfig?.adChannelForUserBehavior ?: ""
                    map["ad_format"] = "Interstitial"
                    map["from"] = placement
                    AdAnalytics.trackAdPlay(map, adItem)
                    listener?.onAdClicked(adItem)
                    SubsAndAdsCycleHelper.InterstitialCycle.recordShown()
                }
            })
            // Returns true as soon as the show is requested, whatever the later callbacks report.
            getAdInstance().showAd(activity)
            return true
        } else {
            // With no loaded ad, the caller gets error -99 and false.
            listener?.onAdError(-99)
            return false
        }
    }
}
