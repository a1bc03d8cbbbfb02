/*
 * Decides whether the H5 interstitial ad may be shown, loads it through a fallback ad client, and
 * forwards the client's callbacks while sending analytics events. A daily page-entry count and a
 * daily show count are kept in memory and in PreferenceHelper, and each is reset when its stored
 * timestamp is not today. loadAdWithListener calls recordEnterPage first, and isAdAvailable
 * compares both counts with the lazily loaded H5GameAdConfig before showLoadedAd installs the
 * show-side listener. The ad client, the config and the preference keys are created lazily once
 * per process and shared by every call on this singleton.
 */
package com.dordeno.vivashow.ad

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import appcontext.AppContextHolder
import com.dordeno.vivashow.config.H5GameAdConfig
import com.dordeno.vivashow.lib.ad.AdItem
import com.dordeno.vivashow.lib.ad.AdLoadInfo
import com.dordeno.vivashow.lib.ad.AdListener2
import com.dordeno.vivashow.lib.ad.AdListener3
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

/**
 * Singleton, so the counters below are process-wide state shared by every screen that uses it.
 */
object H5InterstitialAdHelper : InterstitialAdController {

    private val placement = "H5_INTERSTITIAL"
    private val adUnitId = "ca-app-pub-0000000000000000/0000000000"
    private var enterPageCount = 0
    /**
     * -1 means the stored show count has not been read yet, and isAdAvailable calls loadShowState
     * only while it holds that value.
     */
    private var showAdCount = -1
    private var lastShowAdTime = -1L
    /**
     * Holds the stored last-entry time read in recordEnterPage, before that stored time is
     * overwritten with the current time.
     */
    private var savedEnterPageTime = -1L
    private var enterPageTime = -1L
    /**
     * Set true in onAdClicked and false in onAdShown of the listener installed by showLoadedAd,
     * and hasCache reports it.
     */
    private var showing = false


    /**
     * Read once on first access, so later changes in AdConfigManager are not picked up by this
     * object.
     */
    val h5GameAdConfig: H5GameAdConfig by lazy {
        fetchH5GameAdConfig()
    }
    /**
     * Built on first use, and because createAdManager reads h5GameAdConfig, this also forces the
     * config to load.
     */
    private val adManager: FallbackAdClientProxy by lazy {
        createAdManager()
    }

    fun createAdManager(): FallbackAdClientProxy {
        val adManager = FallbackAdClientProxy(AppContextHolder.getAppContext(), Vendor.ADMOB)
        // Release builds outside the test environment use adUnitId, and debug or test builds use
        // the other fixed key instead.
        val keyList = if (!AppConfig.isDebug && !AppConfig.isTestEnvironment) {
            adUnitId
        } else {
            "ca-app-pub-3940256099942544/8691691433"
        }
        // The chosen key is passed to getAdmobKeyList, and its result becomes the id list,
        // together with the config's userRequestMode and the placement.
        adManager.setAdIdList(h5GameAdConfig, h5GameAdConfig.userRequestMode, placement, h5GameAdConfig.getAdmobKeyList(keyList))
        return adManager
    }

    fun fetchH5GameAdConfig(): H5GameAdConfig {
        // Falls back to a default-constructed H5GameAdConfig when the loaded config, its adConfig
        // or its h5GameInterAdConfig is null.
        return AdConfigManager.loadAllConfig().extractH5GameAdConfig() ?: H5GameAdConfig()
    }

    fun AdAllConfig?.extractH5GameAdConfig() = this?.adConfig?.h5GameInterAdConfig

    fun getAdUnitId() = adUnitId

    fun getPlacement() = placement

    fun getAnalyticsPlacement(): String {
        return "h5_interstitial"
    }

    /**
     * Clears only the in-memory count and time, so the stored count stays and the next
     * recordEnterPage reloads it if its stored time is today.
     */
    fun resetEnterPageCount() {
        enterPageCount = 0
        enterPageTime = -1L
    }

    /**
     * Detaches both listeners so the ad client no longer calls back into the last caller, then
     * calls loadAd.
     */
    fun release() {
        resetEnterPageCount()

        adManager.setShowListener(null)
        adManager.setAdListener(null)

        loadAd()
    }


    /**
     * 安装未满 [hours] 小时
     */
    private fun isNewUserProtected(hours: Int): Boolean {
        // Negates DateUtils2.isOlderThanHours applied to the package's first install time, so a
        // true result makes isAdAvailable return false.
        return !DateUtils2.isOlderThanHours(AppPackageUtils.getFirstInstallTime(AppContextHolder.getAppContext(), AppContextHolder.getAppContext().packageName),
                hours)
    }

    /**
     * Each key embeds placement, so buildShowAdCountKey gives
     * SP_KEY_H5_INTERSTITIAL_SHOW_AD_COUNT.
     */
    fun buildLastEnterPageTimeKey() = "SP_KEY_${placement}_LAST_ENTER_PAGE_TIME"
    fun buildLastShowAdTimeKey() = "SP_KEY_${placement}_LAST_SHOW_AD_TIME"
    fun buildEnterPageCountKey() = "SP_KEY_${placement}_ENTER_PAGE_COUNT"
    fun buildShowAdCountKey() = "SP_KEY_${placement}_SHOW_AD_COUNT"
    private val lastShowAdTimeKey by lazy {
        buildLastShowAdTimeKey()
    }
    private val showAdCountKey by lazy {
        buildShowAdCountKey()
    }
    private val lastEnterPageTimeKey by lazy {
        buildLastEnterPageTimeKey()
    }
    private val enterPageCountKey by lazy {
        buildEnterPageCountKey()
    }

    /**
     * Keeps the stored show count only when the last show time falls today. Otherwise it removes
     * the stored count and starts from 0, which makes the limit per day. For example, a last show
     * yesterday with a stored count of 3 gives showAdCount 0.
     */
    private fun loadShowState() {
        lastShowAdTime = PreferenceHelper.getLong(lastShowAdTimeKey, 0)
        val todayAdShowTime = lastShowAdTime

        if (DateUtils2.isToday(todayAdShowTime)) {
            showAdCount = PreferenceHelper.getInt(showAdCountKey, 0)
        } else {
            PreferenceHelper.remove(showAdCountKey)
            showAdCount = 0
        }

    }

    /**
     * When the config is closed, nothing is counted or stored, and enterPageCount keeps its
     * current value.
     */
    fun recordEnterPage() {
        if (!h5GameAdConfig.isOpen) {
            return
        }

        savedEnterPageTime = PreferenceHelper.getLong(lastEnterPageTimeKey, 0)
        val todayStartTime = savedEnterPageTime
        // A stored entry time from yesterday with count 5 removes the count, so this entry makes
        // it 1. A stored time from today with count 5 makes it 6.
        if (DateUtils2.isToday(todayStartTime)) {
            enterPageCount = PreferenceHelper.getInt(enterPageCountKey, 0)
        } else {
            PreferenceHelper.remove(enterPageCountKey)
            enterPageCount = 0
        }

        enterPageCount += 1
        PreferenceHelper.putInt(enterPageCountKey, enterPageCount)
        enterPageTime = System.currentTimeMillis()
        // Saving the current time marks the stored count as today's for the next call.
        PreferenceHelper.putLong(lastEnterPageTimeKey, enterPageTime)
    }


    override fun hasCache(): Boolean {
        return showing
    }

    /**
     * The checks run in order and the first failing one returns false: config open, new-user
     * protection, minimum page entries, daily show limit, then ProManager.
     */
    override fun isAdAvailable(): Boolean {
        // 是否开启广告
        if (!h5GameAdConfig.isOpen) {
            Logger.log("H5InterstitialAdPresenterHelperImpl shouldShowAd", "open is close")
            return false
        }

        if (isNewUserProtected(h5GameAdConfig.hourNewUserProtection)) {
            Logger.log("H5InterstitialAdPresenterHelperImpl shouldShowAd", "new user protect")
            return false
        }

        // With startFromN 3, this blocks while enterPageCount is 0, 1 or 2 and allows the ad from
        // the third recorded entry.
        enterPageCount.takeIf { it < h5GameAdConfig.startFromN }?.let {
            Logger.log("H5InterstitialAdPresenterHelperImpl shouldShowAd", "enter page count min")
            return false
        }

        // The stored count is read only on the first check. After that, the in-memory value,
        // raised in onAdClicked, is used.
        if (showAdCount == -1) {
            loadShowState()
        }
        // With maxAdDisplayed 2, a showAdCount of 2 returns false and a count of 1 passes.
        showAdCount.takeIf { it >= h5GameAdConfig.maxAdDisplayed }?.let {
            Logger.log("H5InterstitialAdPresenterHelperImpl shouldShowAd", "show count max")
            return false
        }

        // A true result from ProManager.getInstance().canShow() also makes the ad unavailable.
        if (ProManager.getInstance().canShow()) {
            return false
        }

        return true
    }

    override fun loadAd() {
        adManager.onDestroy()
    }

    override fun isAdLoaded(): Boolean {
        return adManager.isAdLoaded()
    }

    /**
     * Delegates only when the ad client already holds a loaded ad; otherwise it returns false
     * without calling the listener.
     */
    override fun showAd(activity: FragmentActivity?, listener: AdListener2?): Boolean {
        if (adManager.hasLoadedAd()) {
            return showLoadedAd(activity, listener)
        }
        return false
    }

    /**
     * Returns true only after handing the ad to adManager.showAd. Each early return calls one
     * method on the given listener, if there is one, before returning false.
     */
    fun showLoadedAd(activity: Activity?, listener: AdListener2?): Boolean {
        if (!isAdAvailable()) {
            listener?.onAdRewarded()
            return false
        }


        if (adManager.canShow()) {
            listener?.onAdClosed()
            return false
        }

        // Replaces any earlier listener on the ad client, so only the latest caller receives these
        // callbacks.
        if (adManager.hasLoadedAd()) {
            adManager.setAdListener(object : AdListener2() {
                override fun onAdLoaded(adItem: AdItem) {
                    listener?.onAdLoaded(adItem)

                    AdAnalytics.trackAdClick(
                            hashMapOf(
                                    "ad_format" to "Interstitial",
                                    "from" to getAnalyticsPlacement(),
                            ), adItem)
                }

                // Clears showing and sends a close event with the config's ad channel as ad_source
                // before notifying the caller.
                override fun onAdShown(item: AdItem?) {
                    showing = false

                    val data: HashMap<String, String> = HashMap()
                    data["ad_source"] = h5GameAdConfig.adChannelForUserBehavior
                    data["ad_format"] = "Interstitial"
                    data["from"] = getAnalyticsPlacement()
                    AdAnalytics.trackAdClose(data, item)
                    listener?.onAdShown(item)
                }

                override fun onAdError(errorCode: Int) {
                    listener?.onAdError(errorCode)
                }

                override fun onAdClicked(adItem: AdItem) {
                    AdStateHolder.statusMessage = getAnalyticsPlacement()
                    showing = true

                    // The prefix increment stores the new value, so 1 becomes 2 both in memory and
                    // in preferences. The stored time then keeps that count valid for today's
                    // check in loadShowState.
                    PreferenceHelper.putInt(showAdCountKey, ++showAdCount)
                    lastShowAdTime = System.currentTimeMillis()
                    PreferenceHelper.putLong(lastShowAdTimeKey, lastShowAdTime)

                    val data: HashMap<String, String> = HashMap()
                    data["ad_source"] = h5GameAdConfig.adChannelForUserBehavior
                    data["ad_format"] = "Interstitial"
                    data["from"] = getAnalyticsPlacement()
                    AdAnalytics.trackAdPlay(data, adItem)
                    listener?.onAdClicked(adItem)

                    SubsAndAdsCycleHelper.InterstitialCycle.recordShown()
                }
            })
            adManager.showAd(activity)
            return true
        } else {
            // -99 tells the caller that no loaded ad was present at show time.
            listener?.onAdError(-99)
        }

        return false
    }

    /**
     * Counts the page entry first, even when no load follows. It then either reports an already
     * showable ad through onAdLoaded(null) or installs the tracking listener, sends the request
     * event and starts loading.
     */
    override fun loadAdWithListener(activity: FragmentActivity?, listener: AdListener3?) {
        //广告模块的进入页面策略， 进入就调用
        recordEnterPage()

        if (adManager.canShow()) {
            listener?.onAdLoaded(null)
            return
        }

        // Every trackAdRequest call made by this listener passes this value as the request start
        // time.
        val adRequestStartTime = System.currentTimeMillis()
        adManager.setShowListener(object : AdListener3 {
            // A mutable copy used for cost times. onAdShown moves it to the current time, so any
            // later costTime is measured from that point instead of from the request start.
            var startTime = adRequestStartTime


            override fun onAdStart() {
            }

            override fun onAdLoadStart(info: AdLoadInfo?) {
                val data = HashMap<String, String?>()
                data.apply {
                    // Nothing is tracked when info is null.
                    info?.run {
                        put("ad_value_support", count.toString())
                        put("ad_unit_id", adUnitId)
                        put("result_platform", adId)
                        put("platform", priority)
                        put("display_type", "2")
                        put("placement", getAnalyticsPlacement())
                        put("adValue", priceText)
                        put("value", priceText)
                        put("currencyCode", errorMessage)
                        put("precisionType", ecpm)
                        put("response_ad_id", extraInfo)
                        // getAnalyticsPlacement always returns h5_interstitial, so the four
                        // AdPlacementIds entries are added on every call.
                        if ("search_cancel" != getAnalyticsPlacement()) {
                            put("template_id", AdPlacementIds.appOpenAdId)
                            put("category_id", AdPlacementIds.bannerAdId)
                            put("traceId", AdPlacementIds.interstitialAdId)
                            put("from", AdPlacementIds.rewardAdId)
                        }
                        AdAnalytics.trackAdImpressionRevenue(data, this)
                    }
                }
            }

            override fun onAdClicked(item: AdItem?) {
            }

            override fun onAdLoadEnd(info: AdLoadInfo?) {

            }

            // costTime is taken before the caller is notified, so the caller's own handling time
            // is not included in the tracked value.
            override fun onAdFailedToLoad(errorCode: String, errorMessage: String, item: AdItem?, flag: Int) {
                //广告加载失败
                val costTime = System.currentTimeMillis() - startTime
                listener?.onAdFailedToLoad(errorCode, errorMessage, item, flag)
                // When flag is 4, the caller is still notified but no failed-request event is
                // tracked.
                if (flag == 4) {
                    return
                }

                AdAnalytics.trackAdRequest(hashMapOf<String, String>().apply {
                    put("ad_source", h5GameAdConfig.adChannelForUserBehavior)
                    put("from", getAnalyticsPlacement())
                    put("ad_format", "Interstitial")
                    put("action", "failed")
                    put("errorCode", errorCode.toString())
                    put("errorMsg", errorMessage)
                    put("costTime", costTime.toString())
                }, item, adRequestStartTime, true, errorCode)
            }

            override fun onSAASResult(isPluginInstalled: Boolean, requestList: List<SaasAdRequestResultItem>, pluginErrInfoResult: SaasAdRequestResultItem?, entryId: String?) {
                super.onSAASResult(isPluginInstalled, requestList, pluginErrInfoResult, entryId)
                AdAnalytics.trackAdBiddingResult(getAnalyticsPlacement(), "2", isPluginInstalled, requestList, pluginErrInfoResult, entryId)
            }

            override fun onAdClosed(placeId: String?) {
            }

            override fun onAdShown(item: AdItem?) {
                //广告展示
                startTime = System.currentTimeMillis()
                AdAnalytics.trackAdRequest(hashMapOf<String, String>().apply {
                    put("ad_source", h5GameAdConfig.adChannelForUserBehavior)
                    put("from", getAnalyticsPlacement())
                    put("ad_format", "Interstitial")
                    put("action", "start")
                }, item, adRequestStartTime, true)

            }

            // The success event carries no ad_source, unlike the failure event tracked in
            // onAdFailedToLoad.
            override fun onAdLoaded(item: AdItem?, flag: Int) {
                //广告加载成功
                val costTime = System.currentTimeMillis() - startTime
                listener?.onAdLoaded(item, flag)
                // When flag is 4, the caller is still notified but no success event is tracked.
                if (flag == 4) {
                    return
                }

                AdAnalytics.trackAdRequest(hashMapOf<String, String>().apply {
                    put("from", getAnalyticsPlacement())
                    put("ad_format", "Interstitial")
                    put("action", "success")
                    put("costTime", costTime.toString())
                }, item, adRequestStartTime, true)
            }

            // Tracks each single request reported during bidding. On failure, a null errorCode
            // becomes the string "null" through toString, and a null errorMessage is sent as an
            // empty string.
            override fun onSAASEachRequestResult(isSuccess: Boolean, item: AdItem?, errorCode: String?, errorMessage: String?) {
                if (isSuccess) {
                    AdAnalytics.trackAdRequest(hashMapOf<String, String>().apply {
                        put("from", getAnalyticsPlacement())
                        put("ad_format", "Interstitial")
                        put("action", "success")
                    }, item, adRequestStartTime, true)
                } else {
                    AdAnalytics.trackAdRequest(hashMapOf<String, String>().apply {
                        put("ad_source", h5GameAdConfig.adChannelForUserBehavior)
                        put("from", getAnalyticsPlacement())
                        put("ad_format", "Interstitial")
                        put("action", "failed")
                        put("errorCode", errorCode.toString())
                        put("errorMsg", errorMessage ?: "")
                    }, item, adRequestStartTime, true, errorCode)
                }
            }

        })

        // The request event is tracked before loadAd starts the load.
        AdAnalytics.trackMiddleAdRequest(
                getAnalyticsPlacement(),
                "2",
        )
        // Starts the load only after the listener is set, so callbacks from this load reach it.
        adManager.loadAd(activity)

    }
}
