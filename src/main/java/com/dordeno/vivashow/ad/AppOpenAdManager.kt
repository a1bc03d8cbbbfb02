/*
 * Gates and drives app-open ads reported under the back_app scene through an AdMob loader. The
 * single instance from getInstance loads its config and today's persisted display count when it is
 * built. shouldShowAd then checks user age, the config switch, ProManager and the per-day cap.
 * showAd records the request time, attaches a fresh timing listener and starts loading.
 * showAdOnResume also needs minBackgroundTime to have passed since that time before asking the
 * loader to show. Loader callbacks update the persisted count and timestamp and report analytics,
 * while the nested listener reports request, bidding and load timing.
 */
package com.dordeno.vivashow.ad

import android.app.Activity
import appcontext.AppContextHolder
import com.privatra.lite.video.editor.page.AdParamsUtils
import com.dordeno.vivashow.config.AppOpenAdConfig
import com.dordeno.vivashow.lib.ad.AdItem
import com.dordeno.vivashow.lib.ad.AdListener2
import com.dordeno.vivashow.lib.ad.AdListener3
import com.dordeno.vivashow.lib.ad.AdLoadInfo
import com.dordeno.vivashow.lib.ad.AppOpenAdClientProxy
import com.dordeno.vivashow.lib.ad.SaasAdRequestResultItem
import com.dordeno.vivashow.lib.ad.Vendor
import com.dordeno.vivashow.utils.DateUtils2
import app.config3.AppConfig
import app.config3.AppPackageUtils
import common.getInt
import common.getLong
import common.putInt
import common.putLong
import common.remove
import app.log.Logger
import org.json.JSONException

class AppOpenAdManager {

    /**
     * Never null after construction, because initConfig falls back to a default AppOpenAdConfig;
     * later reads rely on this when they use !!.
     */
    var appOpenAdConfig: AppOpenAdConfig? = null
        private set
    /**
     * Set by the loader's onAdShown callback and cleared by consumePendingBackAd.
     */
    private var pendingBackAd = false
    /**
     * Mirrors LAST_AD_MILLIS_KEY; validateDate reloads it from storage and uses it only to decide
     * which day displayCount belongs to.
     */
    private var lastAdOpenedMillis = 0L
    /**
     * Displays counted today, compared against maxAdDisplayed in shouldShowAd and persisted under
     * AD_WATCHED_KEY.
     */
    private var displayCount = 0

    /**
     * Kotlin runs property initializers and init blocks in declaration order. This block therefore
     * runs after the fields above get their defaults, so the values validateDate loads are kept.
     * It also runs before adLoader below, whose apply block dereferences appOpenAdConfig with !!.
     */
    init {
        validateDate()
        initConfig()
    }

    var adLoader = AppOpenAdClientProxy(
        AppContextHolder.context,
        Vendor.ADMOB,
        0
    ).apply {
        // The first ad ID is used unless the app was opened from a notification or debug mode is
        // on; either flag switches to the second ID.
        setAdIdList(
            appOpenAdConfig,
            appOpenAdConfig?.userRequestMode,
            "appOpenAdConfig",
            appOpenAdConfig!!.getAdmobKeyList(
                if (!AppConfig.fromNotification && !AppConfig.debugEnabled) {
                    "YOUR_APP_OPEN_AD_UNIT_ID"
                } else {
                    "ca-app-pub-3940256099942544/1033173712"
                }
            )
        )
        // Loader-level callbacks; each reports a back_app openscreen event to AdAnalytics with the
        // item it received.
        setAdListener(object : AdListener2() {
            override fun onAdLoaded(item: AdItem?) {
                AdAnalytics.trackAdClick(
                    hashMapOf(
                        "from" to "back_app",
                        "ad_format" to "openscreen"
                    ), item
                )
            }

            override fun onAdShown(item: AdItem?) {
                // Arms the one-shot flag that consumePendingBackAd hands out.
                pendingBackAd = true
                AdAnalytics.trackAdClose(
                    hashMapOf(
                        "ad_source" to "admob",
                        "from" to "back_app",
                        "ad_format" to "openscreen"
                    ), item
                )
            }

            override fun onAdClicked(adItem: AdItem?) {
                Logger.i(TAG, "AD: onAdOpened")
                // Pre-increments, so the first count written on a new day is 1. The timestamp
                // stored next lets validateDate tell whether this count belongs to today.
                AppContextHolder.getAppContext()
                    .putInt(AD_WATCHED_KEY, ++displayCount)
                lastAdOpenedMillis = System.currentTimeMillis()
                AppContextHolder.context
                    .putLong(LAST_AD_MILLIS_KEY, lastAdOpenedMillis)

                AdAnalytics.trackAdPlay(
                    hashMapOf(
                        "ad_source" to "admob",
                        "from" to "back_app",
                        "ad_format" to "openscreen"
                    ), adItem
                )
            }
        })
    }

    fun initConfig() {
        // Takes the first component of loadAllConfig's result; if it or its appOpenAdConfig is
        // null, the default config below is used.
        val adConfig = AdConfigManager.loadAllConfig().component1()
        if (adConfig?.appOpenAdConfig != null) {
            appOpenAdConfig = adConfig.appOpenAdConfig
            appOpenAdConfig?.run {
                // Only a loaded config gets failWaitTime forced to 1.0; the default built below
                // keeps its own value.
                failWaitTime = 1.0
            }
        }
        if (appOpenAdConfig == null) {
            appOpenAdConfig = AppOpenAdConfig()
        }
        Logger.d(TAG, "[init] adConfig: $appOpenAdConfig")
    }

    fun consumePendingBackAd(): Boolean {
        // Read-and-clear: returns true once after an ad was shown, then false on every later call
        // until the next onAdShown.
        val pending = pendingBackAd
        pendingBackAd = false
        return pending
    }

    fun hasBackgroundedLongEnough(): Boolean {
        // Measures from the companion's lastShowTimeMillis, which showAd sets, not from
        // lastAdOpenedMillis; minBackgroundTime is in seconds. Example: minBackgroundTime 30 gives
        // 30000 ms, so a request at 1,000,000 and a check at 1,025,000 (25000 ms elapsed) return
        // false.
        val isBackgroundedLongEnough = System.currentTimeMillis() - lastShowTimeMillis >= appOpenAdConfig!!.minBackgroundTime * 1000L
        return isBackgroundedLongEnough
    }

    fun isNewUser(hourNewUserProtection: Int): Boolean {
        val firstInstallTime: Long = AppPackageUtils.getFirstInstallTime(
            AppContextHolder.getAppContext(),
            AppContextHolder.context.packageName
        )
        // A user counts as new until DateUtils2 reports the first install time as older than
        // hourNewUserProtection hours.
        val isNewUser = !DateUtils2.isOlderThanHours(firstInstallTime, hourNewUserProtection)
        Logger.d(TAG, "[isNewUser] first: $firstInstallTime isNewUser: $isNewUser")
        return isNewUser
    }

    fun shouldShowAd(): Boolean {
        // Runs first so that a new day resets displayCount before the cap check below.
        validateDate()
        Logger.d(
            TAG,
            "[shouldShowSplashAd] isOldUser(${appOpenAdConfig!!.hourNewUserProtection}): ${!isNewUser(appOpenAdConfig!!.hourNewUserProtection)}"
        )
        Logger.d(TAG, "[shouldShowSplashAd] config.isOpen(): ${appOpenAdConfig!!.isOpen}")
        Logger.d(
            TAG,
            "[shouldShowSplashAd] HomeRewardAdPresenterHelperImpl.getInstance().isEffectivePro(): ${ProManager.getInstance().canShow()}"
        )
        Logger.d(
            TAG,
            "[shouldShowSplashAd] mAdCountDisplayed=$displayCount,mMaxAdCountDisplayed=${appOpenAdConfig!!.maxAdDisplayed}"
        )

        // All four must hold: not a new user, config isOpen, ProManager.canShow() false, and fewer
        // than maxAdDisplayed shows today. Example: maxAdDisplayed 3 with displayCount 3 returns
        // false until validateDate sees a new day.
        return (!isNewUser(appOpenAdConfig!!.hourNewUserProtection)
                && appOpenAdConfig!!.isOpen
                && !ProManager.getInstance().canShow()
                && displayCount < appOpenAdConfig!!.maxAdDisplayed)
    }

    /**
     * Restores today's display count from storage. If the last open was not today, the stored
     * count is removed and displayCount is reset to 0. This makes maxAdDisplayed a per-day
     * limit.
     */
    fun validateDate() {
        lastAdOpenedMillis =
            AppContextHolder.getAppContext().getLong(LAST_AD_MILLIS_KEY, 0)
        if (DateUtils2.isToday(lastAdOpenedMillis)) {
            Logger.d(TAG, "[validateDate] is today: $lastAdOpenedMillis")
            displayCount =
                AppContextHolder.context.getInt(AD_WATCHED_KEY, 0)
        } else {
            Logger.d(TAG, "[validateDate] is not today $lastAdOpenedMillis")
            // Dropping the stored count keeps a stale value from being reloaded later; the next
            // onAdClicked writes 1.
            AppContextHolder.context.remove(AD_WATCHED_KEY)
            displayCount = 0
        }
    }

    companion object {
        const val TAG = "AppOpenAd"

        const val LAST_AD_MILLIS_KEY = "SP_KEY_LAST_APP_OPEN_AD_AD_MILLIS"
        const val AD_WATCHED_KEY = "SP_KEY_APP_OPEN_AD_AD_WATCHED"

        /**
         * Process-wide instance created on the first getInstance call; building it runs
         * validateDate and initConfig.
         */
        var currentInstance: AppOpenAdManager? = null

        fun getInstance(): AppOpenAdManager {
            if (currentInstance == null) {
                currentInstance = AppOpenAdManager()
            }
            return currentInstance!!
        }

        @JvmStatic
        fun showAdOnResume(activity: Activity?) {
            // Unlike showAd, this path does not update lastShowTimeMillis, and it asks the loader
            // to show rather than load.
            val appOpenAdManager = getInstance()
            if (!appOpenAdManager.shouldShowAd()) {
                return
            }
            // Only show once at least minBackgroundTime seconds have passed since the last show request
            if (!appOpenAdManager.hasBackgroundedLongEnough()) {
                return
            }

            AdSceneTracker.reportEnterAdScene(
                "back_app",
                "5"
            )

            appOpenAdManager.adLoader.showAd(activity)
        }

        @JvmStatic
        fun showAd(activity: Activity) {
            val appOpenAdManager = getInstance()
            if (!appOpenAdManager.shouldShowAd()) {
                return
            }
            // Set before loading so that hasBackgroundedLongEnough measures the wait from this
            // request.
            lastShowTimeMillis = System.currentTimeMillis()
            val startTime = AdAnalytics.currentTimeMillis()
            // Each call gets a new timing listener, so its startTime and costTime base belong to
            // this request only.
            appOpenAdManager.adLoader.setShowListener(
                AppOpenAdTimingListener(
                    startTime = startTime
                )
            )
            AdAnalytics.trackMiddleAdRequest(
                "back_app", "5"
            )
            appOpenAdManager.adLoader.loadAdIfNeeded(activity, true)
        }

        fun release() {

        }

        /**
         * Exposed to Java as a static field. It is kept in memory only, so it is 0 in each new
         * process, and until showAd runs, the elapsed time is measured from the epoch.
         */
        @JvmField
        var lastShowTimeMillis = 0L
    }


    /**
     * Tracks request, bidding, load and show events for back_app. startTime marks when the request
     * began. mStartTime starts there and is reset on onAdShown; it is the base for costTime.
     */
    private class AppOpenAdTimingListener(private val startTime: Long) : AdListener3 {
        var mStartTime = startTime

        override fun onAdStart() {
        }

        override fun onAdLoadStart(loadInfo: AdLoadInfo?) {
            // Throws NullPointerException when loadInfo is null. The map from AdEventMapFactory is
            // filled with load details and passed into AdParamsUtils.putAdValues, whose result is
            // stored under value. The map is then sent to trackAdImpressionRevenue with the same
            // load info.
            val adLoadInfo = loadInfo!!
            val param = AdEventMapFactory.newParamMap(adInfo = adLoadInfo)
            param["ad_value_support"] = adLoadInfo.count.toString()
            param["ad_unit_id"] = adLoadInfo.adUnitId
            param["platform"] = adLoadInfo.priority
            param["result_platform"] = adLoadInfo.adId
            param["display_type"] = "5"
            param["value"] = AdParamsUtils.putAdValues(
                param,
                "placement",
                "back_app", adLoadInfo, "adValue"
            )
            param["currencyCode"] = adLoadInfo.errorMessage
            param["precisionType"] = adLoadInfo.ecpm

            param["response_ad_id"] = adLoadInfo.extraInfo
            AdAnalytics.trackAdImpressionRevenue(param, adLoadInfo)
        }

        @Throws(JSONException::class)
        override fun onSAASResult(
            result: Boolean,
            saasResultItemList: List<SaasAdRequestResultItem>,
            saasAdRequestResultItem: SaasAdRequestResultItem?,
            channelJson: String?
        ) {
            // The interface's own handling runs first; then the bidding result for back_app is
            // reported with the full result list and the selected item.
            super.onSAASResult(
                result,
                saasResultItemList,
                saasAdRequestResultItem,
                channelJson
            )
            AdAnalytics.trackAdBiddingResult(
                "back_app",
                "5",
                result = result,
                requestResultList = saasResultItemList,
                adLoadItem = saasAdRequestResultItem
            )
        }

        override fun onSAASEachRequestResult(
            result: Boolean,
            saasResultItem: AdItem?,
            errorCode: String?,
            errorMsg: String?
        ) {
            // Reports each single request. A failure adds errorCode, which toString turns into the
            // text null when it is absent, and errorMsg, which becomes empty when null.
            // AdAnalytics receives startTime as the request start.
            if (result) {
                val map = hashMapOf(
                    "ad_source" to "admob",
                    "from" to "back_app",
                    "action" to "success"
                )
                AdAnalytics.trackAdRequest(
                    params = map,
                    adItem = saasResultItem,
                    reqTimeStart = startTime,
                    isSucceed = true,
                )
            } else {
                val map = hashMapOf(
                    "ad_source" to "admob",
                    "from" to "back_app",
                    "action" to "failed",
                    "errorCode" to errorCode.toString(),
                    "errorMsg" to (errorMsg ?: "")
                )
                AdAnalytics.trackAdRequest(
                    params = map,
                    adItem = saasResultItem,
                    reqTimeStart = startTime,
                    isSucceed = true,
                    errorCode = errorCode,
                )
            }
        }

        override fun onAdLoadEnd(adLoadInfo: AdLoadInfo?) {

        }

        override fun onAdShown(item: AdItem?) {
            // Resets the costTime base, so later load callbacks measure from this show rather than
            // from the request start.
            mStartTime = System.currentTimeMillis()

            val map = hashMapOf(
                "ad_source" to "admob",
                "from" to "back_app",
                "action" to "start"
            )
            AdAnalytics.trackAdRequest(
                params = map,
                adItem = item,
                reqTimeStart = startTime,
                isSucceed = true,
            )
        }

        override fun onAdLoaded(item: AdItem?, chanel: Int) {
            val now = System.currentTimeMillis()
            // Example: with no onAdShown yet, a request at 10,000 and a load at 12,500 give
            // costTime 2500. Callbacks with chanel 4 are not reported.
            val costTime = now - mStartTime
            if (chanel == 4) {
                return
            }
            val map = hashMapOf(
                "ad_source" to "admob",
                "from" to "back_app",
                "action" to "success",
                "costTime" to costTime.toString()
            )
            AdAnalytics.trackAdRequest(params = map, adItem = item,
                reqTimeStart = startTime, isSucceed = true
            )
        }

        override fun onAdFailedToLoad(
            errorCode: String,
            errorMsg: String,
            item: AdItem?,
            chanel: Int
        ) {
            // Uses the same costTime base and chanel 4 skip as onAdLoaded; errorCode is passed
            // positionally as the last argument.
            val costTime = System.currentTimeMillis() - mStartTime
            if (chanel == 4) {
                return
            }
            val map = hashMapOf(
                "ad_source" to "admob",
                "from" to "back_app",
                "action" to "failed",
                "errorCode" to errorCode.toString(),
                "errorMsg" to errorMsg,
                "costTime" to costTime.toString()
            )
            AdAnalytics.trackAdRequest(
                map,
                item,
                reqTimeStart = startTime,
                isSucceed = true,
                errorCode
            )
        }

        override fun onAdClosed(errorCode: String?) {
        }

        override fun onAdClicked(adInfo: AdItem?) {
        }
    }

}
