/*
 * Decides whether the share-page interstitial may be shown, loads it and shows it through one
 * `FallbackAdClientProxy`. Construction restores today's display count from preferences, loads the
 * config and creates the proxy. Callers then check `shouldShowSharePageAd`, call
 * `showBackTemplateAd` to attach load callbacks and start a load, and call `showAd` to attach
 * display callbacks and show. `destroy` releases the proxy. The daily count and the last-ad time
 * are persisted, `requestTimeMillis` links the load callbacks, and the companion
 * `lastAdClosedMillis` is shared by every instance.
 */
package com.garvotia.mast.studio

import android.app.Activity
import appcontext.AppContextHolder
import com.privatra.lite.video.editor.ad.AdLongLogHelper
import com.privatra.lite.video.editor.helper.AdLogHelper
import com.dordeno.vivashow.ad.AdAnalytics
import com.dordeno.vivashow.ad.AdConfigManager
import com.dordeno.vivashow.ad.ProManager
import com.dordeno.vivashow.ad.SubsAndAdsCycleHelper
import com.dordeno.vivashow.config.SharePageAdConfig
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
import com.dordeno.vivashow.utils.UserBehaviorServiceHolder
import app.config3.AppConfig
import app.config3.AppPackageUtils
import app.config3.PreferenceHelper
import app.log.Logger
import java.lang.ref.WeakReference
import kotlin.math.abs

class SharePageAdHelper2 {
    /**
     * Null only until `loadConfig` runs in `init`, which falls back to
     * `SharePageAdConfig.defaultValue()`; so the `!!` uses after construction hold.
     */
    private var sharePageAdConfig: SharePageAdConfig? = null
    /**
     * Number of ads counted today: restored from preferences in `validateDate`, raised by the
     * `showAd` click callback and compared with `maxAdDisplayed`.
     */
    private var adCountDisplayed = 0
    /**
     * Persisted time of the last counted ad; `validateDate` uses it to decide whether the stored
     * count belongs to today.
     */
    private var lastAdMillis: Long = 0
    private var adShown = false
    /**
     * Baseline for `costTime` in the load callbacks; only the `onAdShown` load callback sets it,
     * so before that it is 0.
     */
    private var requestTimeMillis: Long = 0
    private var adManager: FallbackAdClientProxy? = null

    /**
     * `init` always assigns `adManager`, so this `!!` holds on any constructed instance.
     */
    val isAdLoaded: Boolean
        get() = adManager!!.isAdLoaded

    val sharePageAdConfig2: SharePageAdConfig?
        get() = sharePageAdConfig

    /**
     * Runs first in `init`, so the count starts at the stored value only when the last counted ad
     * fell on the same day.
     */
    fun validateDate() {
        AppContextHolder.getAppContext()
        lastAdMillis = PreferenceHelper.getLong(
            LAST_AD_MILLIS_KEY,
            0
        )
        if (DateUtils2.isToday(lastAdMillis)) {
            AdLongLogHelper.logLong(StringBuilder("[validateDate] is today: "), lastAdMillis, TAG)
            adCountDisplayed = PreferenceHelper.getInt(SHARE_PAGE_AD_COUNT_KEY, 0)
        } else {
            AdLongLogHelper.logLong(StringBuilder("[validateDate] is not today "), lastAdMillis, TAG)
            PreferenceHelper.remove(
                SHARE_PAGE_AD_COUNT_KEY
            )
        }
    }

    /**
     * A configured `sharePageAdConfig` wins; otherwise the defaults are used, so
     * `sharePageAdConfig` is never null after this call.
     */
    fun loadConfig() {
        val config = AdConfigManager.loadAllConfig()
        val adConfig = config.adConfig
        if (null != adConfig && null != adConfig.sharePageAdConfig) {
            sharePageAdConfig = adConfig.sharePageAdConfig
        }
        if (null == sharePageAdConfig) {
            sharePageAdConfig = SharePageAdConfig.defaultValue()
        }
    }

    /**
     * 插屏广告关闭后3秒内返回true
     */
    val isInAdCooldown: Boolean
        get() {
            // With `lastAdClosedMillis` = 10_000 and a current time of 12_500, `abs` is 2_500 and
            // the result is true. `abs` also treats a stamp slightly in the future as within the
            // window.
            val abs = abs(System.currentTimeMillis() - lastAdClosedMillis)
            return abs < 3_000
        }

    /**
     * True unless `DateUtils2` reports the first install time as older than `hourProtection`
     * hours.
     */
    fun isNewUser(hourProtection: Int): Boolean {
        val firstTime = AppPackageUtils.getFirstInstallTime(
            AppContextHolder.getAppContext(),
            AppContextHolder.context.packageName
        )
        val result = !DateUtils2.isOlderThanHours(firstTime, hourProtection)
        Logger.d(
            TAG,
            StringBuilder("[isNewUser] first: ").append(firstTime).append(" isNewUser: ").append(result).toString()
        )
        return result
    }

    /**
     * The log lines call `isNewUser` and `ProManager.canShow()` again, so each check runs twice
     * per call.
     */
    fun shouldShowSharePageAd(): Boolean {
        Logger.d(
            TAG,
            "[shouldShowSharePageAd] isOldUser(" + sharePageAdConfig!!.hourNewUserProtection + "): " + !isNewUser(
                sharePageAdConfig!!.hourNewUserProtection
            )
        )
        Logger.d(
            TAG,
            "[shouldShowSharePageAd] config.isOpen(): " + sharePageAdConfig!!.isOpen
        )
        Logger.d(
            TAG,
            "[shouldShowSharePageAd] HomeRewardAdPresenterHelperImpl.getInstance().isEffectivePro(): " + ProManager.getInstance().canShow()
        )
        Logger.d(
            TAG,
            "[shouldShowSharePageAd] mAdCountDisplayed=" + adCountDisplayed + ",mMaxAdCountDisplayed=" + sharePageAdConfig!!.maxAdDisplayed
        )
        // All four checks must pass. For example, with `maxAdDisplayed` 3 and a count of 3 the
        // result is false until a later-day instance resets the count.
        return (!isNewUser(sharePageAdConfig!!.hourNewUserProtection)
                && sharePageAdConfig!!.isOpen
                && !ProManager.getInstance().canShow()
                && adCountDisplayed < sharePageAdConfig!!.maxAdDisplayed)
    }

    fun showBackTemplateAd(activity: Activity, listener: AdListener3?) {
        // The callbacks are held by `adManager`, so weak references keep them from pinning this
        // helper and the activity.
        val thisRef = WeakReference<SharePageAdHelper2>(this)
        val weakActivity = WeakReference<Activity?>(activity)
        val adChannel = sharePageAdConfig!!.adChannelForUserBehavior
        // Captured once per call and passed as the start time to every `trackAdRequest` from these
        // callbacks.
        val start = System.currentTimeMillis()
        adManager!!.setShowListener(object : AdListener3 {
            override fun onAdStart() {}
            override fun onAdLoadStart(info: AdLoadInfo?) {
                val loadInfo = info!!
                // Copies `AdLoadInfo` fields into the revenue event with a fixed `display_type`
                // "2" and placement "back_template", plus the proxy's placement ids.
                val params: HashMap<String?, String?> = HashMap()
                params["ad_value_support"] = loadInfo.count.toString()
                params["ad_unit_id"] = loadInfo.adUnitId
                params["result_platform"] = loadInfo.adId
                params["platform"] = loadInfo.priority
                params["display_type"] = "2"
                params["placement"] = "back_template"
                params["adValue"] = loadInfo.priceText
                params["value"] = loadInfo.priceText
                params["currencyCode"] = loadInfo.errorMessage
                params["precisionType"] = loadInfo.ecpm
                params["response_ad_id"] = loadInfo.extraInfo
                params["template_id"] = AdPlacementIds.appOpenAdId
                params["traceId"] = AdPlacementIds.interstitialAdId
                params["from"] = AdPlacementIds.rewardAdId
                AdAnalytics.trackAdImpressionRevenue(params, loadInfo)
            }

            override fun onAdLoadEnd(info: AdLoadInfo?) {}
            override fun onAdFailedToLoad(
                errorCode: String,
                msg: String,
                item: AdItem?,
                loadType: Int
            ) {
                val current = System.currentTimeMillis()
                val costTime = current - requestTimeMillis
                AdLogHelper.logWithPrefix("AD: onAdFailedToLoad = ", errorCode, TAG)
                listener?.onAdFailedToLoad(errorCode, msg, item, loadType)
                // Load type 4 still reaches the caller's listener but sends no request-failed
                // event.
                if (loadType == 4) {
                    return
                }
                val eventKV: HashMap<String?, String?> = HashMap()
                eventKV["action"] = "failed"
                eventKV["ad_source"] = adChannel
                eventKV["ad_format"] = "Interstitial"
                eventKV["from"] = "back_template"
                eventKV["errorCode"] = errorCode
                eventKV["errorMsg"] = msg
                eventKV["costTime"] = costTime.toString()
                UserBehaviorServiceHolder.getUserBehaviorService()
                    .onKVEvent(AppContextHolder.getAppContext(), "Ad_Request_V1_0_8", eventKV)
            }

            override fun onAdLoaded(data: AdItem?, type: Int) {
                val current = System.currentTimeMillis()
                val costTime = current - requestTimeMillis
                // A gone or finishing activity stops here, before `adShown` is set and before the
                // caller is told of the load.
                if (null == weakActivity.get() || weakActivity.get()!!.isFinishing) {
                    // activity 已销毁，不在展示广告
                    return
                }
                thisRef.get()!!.adShown = true
                listener?.onAdLoaded(data, type)
                // As with failures, type 4 skips the success event but the caller has already been
                // notified.
                if (type == 4) {
                    return
                }
                val eventKV: HashMap<String?, String?> = HashMap()
                eventKV["action"] = "success"
                eventKV["ad_source"] = adChannel
                eventKV["ad_format"] = "Interstitial"
                eventKV["from"] = "back_template"
                eventKV["costTime"] = costTime.toString()
                AdAnalytics.trackAdRequest(eventKV, data, start, true, "", "")
            }

            override fun onAdClosed(message: String?) {
                listener?.onAdClosed(message)
            }

            override fun onAdClicked(adItem: AdItem?) {
                listener?.onAdClicked(adItem)
            }

            override fun onAdShown(adItem: AdItem?) {
                val current = System.currentTimeMillis()
                // Resets the baseline that later `onAdFailedToLoad` and `onAdLoaded` calls measure
                // `costTime` from.
                requestTimeMillis = current
                val eventKV: HashMap<String?, String?> = HashMap()
                eventKV["ad_source"] = adChannel
                eventKV["ad_format"] = "Interstitial"
                eventKV["from"] = "back_template"
                eventKV["action"] = "start"
                AdAnalytics.trackAdRequest(eventKV, adItem, start, true, "", "")
            }

            override fun onSAASEachRequestResult(
                isAdLoaded: Boolean,
                item: AdItem?,
                errorCode: String?,
                msg: String?
            ) {
                // One event per SAAS request; on failure, `errorCode` and `msg` are added only
                // when they are non-null.
                if (isAdLoaded) {
                    val eventKV = hashMapOf<String?, String?>("action" to "success")
                    eventKV["ad_source"] = adChannel
                    eventKV["ad_format"] = "Interstitial"
                    eventKV["from"] = "back_template"
                    AdAnalytics.trackAdRequest(eventKV, item, start, true, "", "")
                } else {
                    val eventKV = hashMapOf<String?, String?>("action" to "failed")
                    eventKV["ad_source"] = adChannel
                    eventKV["ad_format"] = "Interstitial"
                    eventKV["from"] = "back_template"
                    if (null != errorCode) {
                        eventKV["errorCode"] = errorCode
                    }
                    if (null != msg) {
                        eventKV["errorMsg"] = msg
                    }
                    AdAnalytics.trackAdRequest(eventKV, item, start, true, "", "")
                }
            }

            override fun onSAASResult(
                isWinner: Boolean,
                items: List<SaasAdRequestResultItem>,
                winnerItem: SaasAdRequestResultItem?,
                errorInfo: String?
            ) {
                // Reports the bidding outcome under the same placement and display type "2" as the
                // revenue event.
                AdAnalytics.trackAdBiddingResult(
                    "back_template",
                    "2",
                    isWinner,
                    items,
                    winnerItem,
                    errorInfo
                )
            }
        })
        // The listener is already installed, so callbacks from this load reach it.
        AdAnalytics.trackMiddleAdRequest("back_template", "2")
        adManager!!.loadAdIfNeeded(activity, false)
    }

    fun showAd(activity: Activity, listener: AdListener2?): Boolean {
        // Returns true without showing anything. Both paths return true, so the result never
        // signals a skipped show.
        if (activity.isFinishing) {
            return true
        }
        val thisRef = WeakReference<SharePageAdHelper2>(this)
        val adChannel = sharePageAdConfig!!.adChannelForUserBehavior
        // Replaces any display listener set by an earlier `showAd` call on this proxy.
        adManager!!.setAdListener(object : AdListener2(0) {
            override fun onAdShown(data: AdItem) {
                // Writes the shared companion timestamp that `isInAdCooldown` measures its
                // 3-second window from, then reports a close event.
                lastAdClosedMillis = System.currentTimeMillis()
                Logger.i(TAG, "AD: onAdClosed")
                listener?.onAdShown(data)
                val eventKV: HashMap<String?, String?> = HashMap()
                eventKV["ad_source"] = adChannel
                eventKV["ad_format"] = "Interstitial"
                eventKV["from"] = "back_template"
                AdAnalytics.trackAdClose(eventKV, data)
            }

            // This callback reports a click event to analytics, not a load.
            override fun onAdLoaded(data: AdItem) {
                Logger.i(TAG, "AD: onAdClicked")
                listener?.onAdLoaded(data)
                val eventKV: HashMap<String?, String?> = HashMap()
                eventKV["ad_format"] = "Interstitial"
                eventKV["from"] = "back_template"
                AdAnalytics.trackAdClick(eventKV, data)
            }

            // This is the only place the daily count and the last-ad time advance. For example, a
            // count of 2 is stored as 3 together with the current time.
            override fun onAdClicked(data: AdItem) {
                AdStateHolder.statusMessage = "back_template"
                Logger.i(TAG, "AD: onAdOpened")
                val ref = thisRef.get()
                // Skips the persisting while the helper is no longer reachable, but the caller and
                // analytics are still notified.
                if (null != ref) {
                    AppContextHolder.getAppContext()
                    PreferenceHelper.putInt(
                        SHARE_PAGE_AD_COUNT_KEY,
                        ++adCountDisplayed
                    )
                    lastAdMillis = System.currentTimeMillis()
                    PreferenceHelper.putLong(
                        LAST_AD_MILLIS_KEY,
                        lastAdMillis
                    )
                }
                listener?.onAdClicked(data)
                val params: HashMap<String?, String?> = HashMap()
                params["ad_source"] = adChannel
                params["ad_format"] = "Interstitial"
                params["from"] = "back_template"
                AdAnalytics.trackAdPlay(params, data)
                // Records the display for the interstitial cycle shared with subscriptions.
                SubsAndAdsCycleHelper.InterstitialCycle.recordShown()
            }
        })
        adManager!!.showAd(activity)
        Logger.i(TAG, "AD: call showAd")
        return true
    }

    /**
     * Does not null `adManager`, so `isAdLoaded` still reads the destroyed proxy afterward.
     */
    fun destroy() {
        if (null != adManager) {
            adManager!!.onDestroy()
        }
    }

    companion object {
        private const val TAG = "AdMobHelper"
        private const val SHARE_PAGE_AD_COUNT_KEY =
            "SP_KEY_SHARE_PAGE_AD_COUNT_DISPLAYED"
        private const val LAST_AD_MILLIS_KEY =
            "SP_KEY_LAST_SHARE_PAGE_AD_MILLIS"
        /**
         * Lives in the companion object, so every instance of this helper shares one value for the
         * cooldown check.
         */
        private var lastAdClosedMillis: Long = 0
    }

    /**
     * The order matters: `loadConfig` must run before the proxy is built because `setAdIdList`
     * dereferences `sharePageAdConfig`.
     */
    init {
        validateDate()
        loadConfig()
        if (null == adManager) {
            adManager = FallbackAdClientProxy(AppContextHolder.context, Vendor.ADMOB, 0)
            // The key passed to `getAdmobKeyList` depends on whether `AppConfig.fromNotification`
            // or `debugEnabled` is set.
            adManager!!.setAdIdList(
                sharePageAdConfig!!,
                sharePageAdConfig!!.userRequestMode,
                "sharePageAdConfig",
                sharePageAdConfig!!.getAdmobKeyList(if (AppConfig.fromNotification || AppConfig.debugEnabled) "ca-app-pub-3940256099942544/8691691433" else "ca-app-pub-0000000000000000/0000000000")
            )
        }
    }
}
