/*
 * Manages one rewarded ad placement for the H5 game flow. Showing is gated by the config switch, a
 * per-day display cap kept in preferences, and a ProManager check. A single RewardAdClientProxy is
 * built lazily from the config's ad unit ids and shared by preloadAd and showAd. preloadAd resets
 * the reward flag, registers listeners for load, report and close, then starts loading; showAd
 * later displays the loaded ad and records each display in preferences. Callers reach the shared
 * instance through get(), whose init fills in config before either call.
 */
package com.dordeno.vivashow.ad

import android.app.Activity
import app.config3.AppConfig
import app.config3.PreferenceHelper
import appcontext.AppContextHolder
import app.log.Logger
import com.privatra.lite.video.editor.page.AdParamsUtils
import com.dordeno.vivashow.config.H5GameAdConfig
import com.dordeno.vivashow.lib.ad.AdItem
import com.dordeno.vivashow.lib.ad.AdListener2
import com.dordeno.vivashow.lib.ad.AdListener3
import com.dordeno.vivashow.lib.ad.AdLoadInfo
import com.dordeno.vivashow.lib.ad.AdPlacementIds
import com.dordeno.vivashow.lib.ad.RewardAdClientProxy
import com.dordeno.vivashow.lib.ad.SaasAdRequestResultItem
import com.dordeno.vivashow.lib.ad.Vendor
import com.dordeno.vivashow.lib.ad.utils.AdStateHolder
import com.dordeno.vivashow.utils.DateUtils2

class H5RewardAdPresenterHelper  {

    //广告位
    val placement = "H5_REWARD"

    //当天展示总次数
    private var showCount = -1

    //上次广告展示时间
    private var lastShowTime = -1L

    //存储展示总次数的key
    private val showCountKey by lazy {
        "SP_KEY_${placement}_SHOW_AD_COUNT"
    }

    //存储上次广告展示时间的key
    private val lastShowTimeKey by lazy {
        "SP_KEY_${placement}_LAST_SHOW_AD_TIME"
    }

    //H5游戏广告配置
    var config: H5GameAdConfig? = null

    /**
     * Created once by ensureAdClient and reused by preloadAd, showAd and isAdLoaded; destroyAd
     * calls onDestroy but leaves this field set.
     */
    private var rewardAdClient: RewardAdClientProxy? = null
    /**
     * Reset to false by each preloadAd call that passes the gate, and set to true by onRewarded
     * when the client's close listener fires.
     */
    var isRewardGranted = false

    //获得奖励时的回调
    private fun onRewarded(listener: AdListener3?) {
        Logger.debug(TAG, "AD: onAdRewarded")
        AdAnalytics.trackMiddleAdFinish()
        isRewardGranted = true
        listener?.onAdStart()
    }

    /**
     * Relies on config being non-null, which init guarantees by falling back to a default
     * H5GameAdConfig.
     */
    private fun trackOpen(item: AdItem?) {
        val params = HashMap<String, String>()
        params["ad_source"] = config!!.adChannelForUserBehavior
        params["from"] = "h5Game"
        params["ad_format"] = "reward"
        AdAnalytics.trackAdPlay(params, item)
    }

    /**
     * Unlike trackOpen and trackClose, this sends no ad_source entry.
     */
    private fun trackClick(item: AdItem?) {
        val params = HashMap<String, String>()
        params["from"] = "h5Game"
        params["ad_format"] = "reward"
        AdAnalytics.trackAdClick(params, item)
    }

    private fun trackClose(item: AdItem?) {
        val params = HashMap<String, String>()
        params["ad_source"] = config!!.adChannelForUserBehavior
        params["from"] = "h5Game"
        params["ad_format"] = "reward"
        AdAnalytics.trackAdClose(params, item)
    }

    /**
     * errorCode is added whenever it is non-null, even if empty; errorMsg only when non-empty;
     * costTime only when positive. For example, 0L from onAdShown adds no costTime key, while 350
     * adds "350".
     */
    private fun reportEvent(
        eventAction: String,
        errorCode: String?,
        errorMsg: String?,
        item: AdItem?,
        requestTime: Long?,
        fromServer: Boolean?,
        costTime: Long = 0L
    ) {
        val params = HashMap<String, String>()
        params["ad_source"] = config!!.adChannelForUserBehavior
        params["from"] = "h5Game"
        params["ad_format"] = "reward"
        params["action"] = eventAction
        if (errorCode != null) {
            params["errorCode"] = errorCode
        }

        if (!errorMsg.isNullOrEmpty()) {
            params["errorMsg"] = errorMsg
        }

        if (costTime > 0) {
            params["costTime"] = costTime.toString()
        }

        AdAnalytics.trackAdRequest(params, item, requestTime, fromServer, errorCode)
    }

    /**
     * Checks run in order: switch, lazy count load, daily cap, then ProManager. For example, with
     * maxAdDisplayed 3 and a stored count of 3 it returns false. The switch check rejects only an
     * explicit false.
     */
    fun shouldShowAd(): Boolean {
        if(config?.isOpen == false){
            Logger.debug("H5InterstitialAdPresenterHelperImpl shouldShowAd", "open is close")
            return false
        }
        // After the first load, the in-memory count is used for the rest of this instance's life
        // and is not re-read from preferences.
        if(showCount == -1){
            loadShowCount()
        }
        if(showCount >= config?.maxAdDisplayed!!){
            Logger.debug("H5InterstitialAdPresenterHelperImpl shouldShowAd", "show count max")
            return false
        }
        // When the other checks pass, the result is the negation of ProManager's canShow().
        return !ProManager.getInstance().canShow()
    }

    /**
     * Returns true only when the client's showAd was actually called. When the gate fails, the
     * caller gets onAdRewarded instead of an ad.
     */
    fun showAd(activity: Activity, listener: AdListener2?): Boolean {
        if (shouldShowAd().not()) {
            listener?.onAdRewarded()
            return false
        }

        ensureAdClient()

        if (activity.isFinishing) {
            return false
        }
        // Each early exit reports through a different listener method: onAdClosed when the
        // client's canShow() is true, and onAdError(-99) when the client reports nothing loaded.
        if (rewardAdClient?.canShow() == true) {
            listener?.onAdClosed()
            return false
        }
        if (rewardAdClient?.isAdLoaded() == false) {
            listener?.onAdError(-99)
            return false
        }
        // Each callback forwards to the caller's method of the same name. The display count and
        // last show time are persisted only in onAdClicked.
        rewardAdClient!!.setAdListener(object : AdListener2() {
            override fun onAdShown(item: AdItem) {
                Logger.debug(TAG, "AD: onAdClicked")
                listener?.onAdShown(item)
                trackClick(item)
            }

            override fun onAdLoaded(adItem: AdItem?) {
                Logger.debug(TAG, "AD: onAdClosed")
                listener?.onAdLoaded(adItem)
                trackClose(adItem)
            }

            override fun onAdClicked(adItem: AdItem) {
                AdStateHolder.statusMessage = "h5Game"
                AppContextHolder.getContext()
                // Pre-increment stores the new value. For example, a count of 2 becomes 3 both in
                // memory and in preferences, so with a cap of 3 the next shouldShowAd returns
                // false.
                PreferenceHelper.putInt(showCountKey, ++showCount)
                // apply copies the same timestamp into lastShowTime and passes it on to putLong,
                // so memory and preferences hold one value.
                PreferenceHelper.putLong(lastShowTimeKey, System.currentTimeMillis().apply {
                    lastShowTime = this
                })
                Logger.debug(TAG, "AD: onAdOpened")
                AdAnalytics.trackMiddleAdStart("h5Game", adItem)
                listener?.onAdClicked(adItem);
                trackOpen(adItem)
            }
        })
        rewardAdClient!!.showAd(activity)
        Logger.debug(TAG, "AD: call showAd")
        return true
    }

    /**
     * If the last show was today, the stored count is kept. Otherwise the key is removed and
     * counting restarts at 0. On a first run the default 0L is not today, so the count starts at
     * 0.
     */
    private fun loadShowCount() {
        AppContextHolder.getContext()
        lastShowTime =
            PreferenceHelper.getLong(lastShowTimeKey,0L)
        showCount = if(DateUtils2.isToday(lastShowTime)){
            PreferenceHelper.getInt(showCountKey,0)
        }else{
            PreferenceHelper.remove(showCountKey)
            0
        }
    }

    /**
     * Builds the client only once. A fixed unit id is used when fromNotification or debugEnabled
     * is set; otherwise the config's key with defaultKey as fallback. An empty result is replaced
     * by defaultKey before getAdmobKeyList.
     */
    private fun ensureAdClient() {
        if (rewardAdClient == null) {
            rewardAdClient = RewardAdClientProxy(AppContextHolder.getContext(), Vendor.ADMOB, 0)
            val defaultKey = "ca-app-pub-0000000000000000/0000000000"

            val admobKey = if (AppConfig.fromNotification || AppConfig.debugEnabled) {
                "ca-app-pub-3940256099942544/5224354917"
            } else {
                config!!.getAdmobKey(defaultKey)
            }

            rewardAdClient!!.setAdIdList(
                config,
                config?.userRequestMode,
                "h5GameRewardAdConfig",
                config!!.getAdmobKeyList(if (admobKey.isNullOrEmpty()) defaultKey else admobKey)
            )

        }
    }

    /**
     * Returns false until ensureAdClient has run through preloadAd or showAd.
     */
    fun isAdLoaded(): Boolean {
        return rewardAdClient?.isAdLoaded() ?: false
    }

    fun isConfigOpen(): Boolean {
        return config?.isOpen ?: false
    }

    fun destroyAd(){
        rewardAdClient?.onDestroy()
    }

    /**
     * Uses the same gate as showAd, but when the gate fails it returns silently and leaves
     * isRewardGranted unchanged.
     */
    fun preloadAd(
        activity: Activity,
        listener: AdListener3?
    ) {
        if(shouldShowAd().not()){
            return
        }
        this.isRewardGranted = false

        ensureAdClient()
        if (rewardAdClient == null) {
            Logger.debug(TAG, "AD: preloadAd NOT, adClientProxy= NULL")
            return
        }

        val requestTime = System.currentTimeMillis()
        // A true canShow() is read here as a load already in progress, so no second load is
        // started.
        if (rewardAdClient!!.canShow()) {
            Logger.debug(TAG, "AD: preloadAd not Start, isAdLoading already")
            return
        }
        Logger.debug(TAG, "AD: preloadAd Start")
        rewardAdClient!!.setShowListener(object : AdListener3 {
            // Set to requestTime here and again in onAdShown; the load and failure callbacks
            // compute costTime from it.
            var startTime = requestTime
            override fun onAdStart() {
            }

            // When the load info is null, the string template turns ad_value_support into the text
            // "null", and the other safe-call entries become null.
            override fun onAdLoadStart(c_: AdLoadInfo?) {
                val params = AdEventMapFactory.newParamMap(c_)
                params["ad_value_support"] = "${c_?.count}"
                params["ad_unit_id"] = c_?.adUnitId
                params["result_platform"] = c_?.adId
                params["platform"] = c_?.priority
                params["display_type"] = "1"
                params["value"] = AdParamsUtils.putAdValues(
                    params, "placement", "h5Game",
                    c_, "adValue"
                )
                params["currencyCode"] = c_?.errorMessage
                params["precisionType"] = c_?.ecpm
                params["response_ad_id"] = c_?.extraInfo
                params["from"] = AdPlacementIds.rewardAdId
                AdAnalytics.trackAdImpressionRevenue(params, c_)
            }

            // Restarts startTime, so later load or failure cost times are measured from the
            // display. reportEvent still receives the original requestTime.
            override fun onAdShown(item: AdItem?) {
                this.startTime = System.currentTimeMillis()
                reportEvent("start", null, null, item, requestTime, true,
                    0L
                )
            }

            override fun onAdFailedToLoad(
                code: String,
                errorMsg: String,
                item: AdItem?,
                source: Int
            ) {
                Logger.debug(TAG, "AD: preloadAd onAdFailedToLoad = $code")
                // The cost time is computed before forwarding. A failure with source 4 still
                // reaches the caller but is not reported.
                val costTime = System.currentTimeMillis() - startTime
                listener?.onAdFailedToLoad(code, errorMsg, item, source)
                //来源为4时不上报事件
                if (source == 4) {
                    return
                }
                reportEvent("failed", code, errorMsg, item, requestTime, true, costTime)
            }

            override fun onSAASResult(
                success: Boolean,
                result: List<SaasAdRequestResultItem>,
                item: SaasAdRequestResultItem?,
                nextAdId: String?
            ) {
                super.onSAASResult(success, result, item, nextAdId);
                AdAnalytics.trackAdBiddingResult(
                    "h5Game",
                    "1",
                    success,
                    result,
                    item
                )
            }

            // Per-request results are reported with costTime 0L, so they never carry a costTime
            // entry.
            override fun onSAASEachRequestResult(
                success: Boolean,
                cfgItem: AdItem?,
                errorCode: String?,
                errorMsg: String?
            ) {
                if (success) {
                    reportEvent(
                        "success", null, null, cfgItem, requestTime, true,
                        0L
                    )
                } else {
                    reportEvent(
                        "failed", errorCode, errorMsg, cfgItem, requestTime, true,
                        0L
                    )
                }
            }

            override fun onAdClicked(item: AdItem?) {
            }

            override fun onAdLoadEnd(info: AdLoadInfo?) {
            }

            // Uses the same pattern as onAdFailedToLoad: forward first, then report only when the
            // source is not 4.
            override fun onAdLoaded(item: AdItem?, source: Int) {
                Logger.debug(TAG, "AD: preloadAd onAdLoaded")
                val costTime = System.currentTimeMillis() - startTime
                listener?.onAdLoaded(item, source)
                //来源为4时不上报事件
                if (source == 4) {
                    return
                }
                reportEvent("success", null, null, item, requestTime, true, costTime)
            }

            override fun onAdClosed(placement: String?) {
                listener?.onAdClosed(placement)
            }

        })
        // Closing the ad is what grants the reward: onRewarded sets isRewardGranted and calls the
        // caller's onAdStart.
        rewardAdClient?.setCloseListener {
            onRewarded(listener)
        }
        AdAnalytics.trackMiddleAdRequest("h5Game", "1")
        rewardAdClient!!.loadAd(activity)
    }

    /**
     * The instance is created on the first get() call and returned on every later call.
     */
    companion object {
        const val TAG = "H5RewardAdPresenterHelperImpl"
        private var instance: H5RewardAdPresenterHelper? = null
        fun get(): H5RewardAdPresenterHelper? {
            if (instance == null) {
                instance = H5RewardAdPresenterHelper()
            }
            return instance
        }
    }

    /**
     * Runs after the property initializers, so it overwrites config's initial null. A default
     * H5GameAdConfig is used when the manager has no adConfig or no h5GameRewardAdConfig.
     */
    init {
        config = AdConfigManager.instance.adConfig?.h5GameRewardAdConfig
        ?: H5GameAdConfig()
        Logger.info(TAG, "[init] FloatBannerAdConfig: $config")
    }

}
