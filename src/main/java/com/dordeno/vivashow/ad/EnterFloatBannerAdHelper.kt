/*
 * Runs one rewarded ad for the float-banner entry through a lazily created singleton that reads
 * FloatBannerAdConfig once and builds a RewardAdClientProxy on first use. showAd shows an ad that
 * is already loaded, or else installs a load listener and starts a load; preloadAd starts a load
 * ahead of time for a separate listener. Both replace the proxy's show and close listeners, so
 * whichever ran last decides who receives load results and the reward callback. The close listener
 * sets isRewarded, which both entry points reset to false first. Load, show, open, click and close
 * events become analytics maps tagged with the floatBanner source and the reward format.
 */
package com.dordeno.vivashow.ad

import android.annotation.SuppressLint
import android.app.Activity
import app.config3.AppConfig
import app.log.Logger
import com.privatra.lite.video.editor.page.AdParamsUtils
import com.dordeno.vivashow.config.FloatBannerAdConfig
import com.dordeno.vivashow.lib.ad.AdCallback
import com.dordeno.vivashow.lib.ad.AdItem
import com.dordeno.vivashow.lib.ad.AdListener2
import com.dordeno.vivashow.lib.ad.AdListener3
import com.dordeno.vivashow.lib.ad.AdLoadInfo
import com.dordeno.vivashow.lib.ad.AdPlacementIds
import com.dordeno.vivashow.lib.ad.RewardAdClientProxy
import com.dordeno.vivashow.lib.ad.SaasAdRequestResultItem
import com.dordeno.vivashow.lib.ad.Vendor
import com.dordeno.vivashow.lib.ad.utils.AdStateHolder
import maps.MapBuilder
import appcontext.AppContextHolder
import org.json.JSONException

/**
 * 浮层点击入场的helper
 */

class EnterFloatBannerAdHelper {

    /**
     * Filled in init and never null after it; ensureAdClient and every report except the click
     * report dereference it with !!, so assigning null later makes them throw.
     */
    var config: FloatBannerAdConfig?=null

    /**
     * 广告关闭后是否已获得奖励
     */
    var isRewarded: Boolean = false
    /**
     * Set only in showAd just before a load starts, and used as the start time in that listener's
     * reports and in cancelAd. It keeps its previous value, initially 0, when showAd finds an ad
     * already loaded.
     */
    var requestTime: Long = 0

    /**
     * 广告客户端代理对象，通过它调用其他接口
     */
    private var adClientProxy: RewardAdClientProxy? = null


    /**
     * Because the helper is a singleton, config and the proxy it builds stay fixed for the process
     * unless the fields are reassigned.
     */
    companion object {

        /**
         * Created on the first read of current; the getter does no locking.
         */
        private var instance: EnterFloatBannerAdHelper? = null

        /**
         * Shared by the nested FloatBannerAdListener, whose logs use the same tag.
         */
        const val TAG = "EnterFloatBannerAdPresenterHelperImpl"

        // 单例，首次访问时创建
        val current:EnterFloatBannerAdHelper?
            get() {
                if (instance == null) {
                    instance = EnterFloatBannerAdHelper()
                }
                return instance
            }

    }




    /**
     * Popup defaults are applied only when the manager supplied a config; with no config the ?.
     * assignments do nothing.
     */
    init {
        config = AdConfigManager.instance.adConfig?.floatBannerAdConfig
        if (config?.popupWindowTitle==null){
            config?.popupWindowTitle="Open this gift"
        }
        if (config?.popupWindowText==null){
            config?.popupWindowText="You can watch an ad to open this gift"
        }
        // This fallback runs after the defaults, so a fallback config does not get the default
        // popup texts.
        if (config==null){
            config= FloatBannerAdConfig("","")
        }
        Logger.info(TAG, "[init] FloatBannerAdConfig: $config")
    }

    /**
     * 浮层广告开关是否打开
     */
    fun isSwitchOn(): Boolean {
        // False when config is null; otherwise the config's own switchIsOn decides.
        return (config?.switchIsOn() ?: false)
    }

    /**
     * The popup counts as enabled only when popShow is exactly 0.
     */
    fun isPopupEnabled(): Boolean {
        return config?.popShow == 0
    }


    /**
     * 执行展示广告的逻辑，广告已加载时直接展示，否则先加载
     * @param context 上下文
     * @param showListener          广告加载的监听器
     * @param adListener            广告展示的监听器
     * @param onAdListener          广告关闭后的回调
     * @return boolean    始终返回true
     */
   @SuppressLint("UseRequireInsteadOfGet")
   fun showAd(context: Activity, showListener: AdListener3?, adListener: AdListener2, onAdListener: AdCallback): Boolean {
        // Cleared first so that a reward from an earlier display does not carry over to this one.
        isRewarded = false

        // Guarantees a proxy exists, which the !! calls below rely on.
        ensureAdClient()

        // Replaces any close listener set by preloadAd, so from now on the reward reaches
        // onAdListener and not the preload caller.
        adClientProxy!!.setCloseListener {
            Logger.debug(TAG, "AD: onAdRewarded")
            AdAnalytics.trackMiddleAdFinish()
            isRewarded = true
            onAdListener.onFinished()
        }

        // Fast path: a loaded ad is shown at once, without installing the load listener below or
        // refreshing requestTime.
        if (adClientProxy!!.isAdLoaded) {
            Logger.info(TAG, "[showAd] prepare to show ad")

            showAdInternal(context, adListener)

            return true
        }

        Logger.debug(TAG, "AD: start loadAd")
        // 缓存请求广告资源的时间
        requestTime = AdAnalytics.currentTimeMillis()

        // 添加监听器
        adClientProxy!!.setShowListener(object : AdListener3 {
            // waitTime in the load callbacks is measured from this value. For example, created at
            // 1000 ms and loaded at 1600 ms gives a costTime of 600.
            var startTime: Long = System.currentTimeMillis()
            override fun onAdStart() {}

            override fun onAdLoadStart(loadInfo: AdLoadInfo?) {
                // Throws if the proxy passes a null loadInfo.
                val adLoadInfo = loadInfo!!
                val eventsAttr = AdEventMapFactory.newParamMap(adLoadInfo)
                eventsAttr.put("ad_value_support", adLoadInfo.count.toString())
                eventsAttr.put("ad_unit_id", adLoadInfo.adUnitId)
                eventsAttr.put("result_platform", adLoadInfo.adId)
                eventsAttr.put("platform", adLoadInfo.priority)
                eventsAttr.put("display_type", "1")
                // putAdValues also receives eventsAttr, and its return value is stored under the
                // value key.
                eventsAttr.put("value", AdParamsUtils.putAdValues( eventsAttr, "placement", "floatBanner", adLoadInfo, "adValue" ))
                eventsAttr.put("currencyCode", adLoadInfo.errorMessage)
                eventsAttr.put("precisionType", adLoadInfo.ecpm)
                eventsAttr.put("response_ad_id", adLoadInfo.extraInfo)
                eventsAttr.put("from", AdPlacementIds.rewardAdId)
                AdAnalytics.trackAdImpressionRevenue(eventsAttr, adLoadInfo)
            }

            override fun onAdLoadEnd(adLoadInfo: AdLoadInfo?) {}
            override fun onAdFailedToLoad(errorCode: String, errorMsg: String, mAdItem: AdItem?, flag: Int) {
                Logger.debug(TAG, "AD: onAdFailedToLoad = $errorCode")
                val waitTime = System.currentTimeMillis() - startTime

                showListener?.onAdFailedToLoad(errorCode, errorMsg, mAdItem, flag)

                // For flag 4 the caller is still notified, but no load result is reported.
                if (flag == 4) return
                reportAdLoadResult("failed", errorCode, errorMsg, mAdItem, requestTime, false, waitTime)

            }


            override fun onAdClicked(mAdItem: AdItem?) {
                // A click while the activity is finishing is ignored; otherwise the click displays
                // the ad through showAdInternal.
                if (context.isFinishing) return
                showAdInternal(context, adListener)
            }
            override fun onAdLoaded(mAdItem: AdItem?, flag: Int) {
                Logger.debug(TAG, "AD: onAdLoaded")

                val waitTime = System.currentTimeMillis() - startTime
                // The caller is notified even when the activity is finishing; only the load report
                // is skipped in that case.
                showListener?.onAdLoaded(mAdItem, flag)

                if (context.isFinishing) return

                // As in onAdFailedToLoad, flag 4 suppresses the load report.
                if (flag == 4) return


                reportAdLoadResult("success", null, null, mAdItem, requestTime, false, waitTime)
            }

            @Throws(JSONException::class)
            override fun onSAASResult(result: Boolean, requestList: List<SaasAdRequestResultItem>, winResult: SaasAdRequestResultItem?, placementId:String?) {
                // Keeps the interface's default handling, then logs the bidding outcome for
                // floatBanner.
                super.onSAASResult(result, requestList, winResult,placementId)
                AdAnalytics.trackAdBiddingResult("floatBanner", "1", result, requestList, winResult)

            }

            override fun onAdClosed(action: String?) {
                showListener?.onAdClosed(action)
            }

            override fun onAdShown(mAdItem: AdItem?) {
                // Restarts the wait clock on display, so any later load callback on this listener
                // measures from the show and not from the listener's creation.
                startTime = System.currentTimeMillis()
                reportAdLoadResult("start", null, null, mAdItem, requestTime, false)
            }

            // Per-request results are reported with isPreload set to true and without a cost time.
            override fun onSAASEachRequestResult(requestResult: Boolean, mAdItem: AdItem?, errorCode: String?, errorMsg: String?) {
                if (requestResult) {
                    reportAdLoadResult("success", null, null, mAdItem, requestTime, true)
                } else {
                    reportAdLoadResult("failed", errorCode, errorMsg, mAdItem, requestTime, true)
                }
            }
        })

        // If the proxy can already show, no request event or new load is issued; the listener set
        // above still receives later callbacks.
        if (adClientProxy != null && adClientProxy!!.canShow()) {
            return true
        }

        AdAnalytics.trackMiddleAdRequest("floatBanner", "1")
        // 没有广告展示就尝试去加载广告数据
        adClientProxy!!.loadAdIfNeeded(context, false)
        return true
    }

    /**
     * AdClientProxy初始化
     */
    fun ensureAdClient() {
        // The proxy is built only once, so later changes to config do not reach an existing proxy.
        if (adClientProxy == null) {
            adClientProxy = RewardAdClientProxy(
                AppContextHolder.getContext(),
                Vendor.ADMOB,
                0
            )
            // When fromNotification or debugEnabled is set, a fixed unit id is used; otherwise the
            // config supplies the key, with the literal passed as its fallback argument.
            val admobKey = if (AppConfig.fromNotification || AppConfig.debugEnabled) {
                "ca-app-pub-3940256099942544/5224354917"
            } else {
                config!!.getAdmobKey("YOUR_ADMOB_AD_UNIT_ID")
            }
            // A null or empty key falls back to the literal, so getAdmobKeyList always receives a
            // non-empty id.
            val placementId = if (admobKey.isNullOrEmpty()) "YOUR_ADMOB_AD_UNIT_ID" else admobKey


            adClientProxy!!.setAdIdList(
                config, config?.userRequestMode, "enterFloatBannerAdConfig",
                config!!.getAdmobKeyList(placementId)
            )


        }
    }

    /**
     * 展示已加载好的广告
     * @param context 上下文
     * @return 页面已关闭时返回false
     */
    fun showAdInternal(context: Activity, adListener: AdListener2?): Boolean {
        // The proxy may not exist yet when this is called directly rather than from showAd.
        ensureAdClient()
        // Nothing is shown for a finishing activity, and false tells the caller.
        if (context.isFinishing) return false


        // Set before showAd so the open, click and close callbacks of this display reach this
        // adListener.
        adClientProxy!!.setAdListener(FloatBannerAdListener(adListener, this))

        // 展示广告
        adClientProxy!!.showAd(context)
        // The true result only means showAd was called on the proxy, not that the ad appeared.
        Logger.debug(TAG, "AD: call showAd")
        return true
    }

    /**
     *
     *  @param action         事件类型，参照类中定义
     *  @param errorCode      错误码
     *  @param errorMsg       错误消息
     *  @param mAdItem        广告源
     *  @param startTime      开始时间
     *  @param isPreload      是否是预加载
     *  @param costTime       加载花费的时间
     */
    private fun reportAdLoadResult(
        action: String?,
        errorCode: String?,
        errorMsg: String?,
        mAdItem: AdItem?,
        startTime: Long?,
        isPreload: Boolean?,
        costTime: Long = 0
    ) {
        // Builds the shared request-event map. errorCode is added whenever it is non-null, and
        // errorMsg only when it is non-empty.
        val defaultParams: MutableMap<String, String?> = HashMap()
        defaultParams["ad_source"] =config!!.adChannelForUserBehavior
        defaultParams["from"] = "floatBanner"
        defaultParams["ad_format"] = "reward"
        defaultParams["action"] = action
        if (errorCode != null) {
            defaultParams["errorCode"] = errorCode.toString() + ""
        }
        if (errorMsg != null && errorMsg.isNotEmpty()) {
            defaultParams["errorMsg"] = errorMsg
        }
        // A costTime of 0 or less is dropped, so start and per-request events, which omit it, send
        // no costTime key; a value of 600 is sent as "600".
        var nonZero:Number? = costTime.takeIf { it > 0 }
        if (nonZero!=null){
            defaultParams.put("costTime", "$nonZero")
        }
        // startTime and isPreload are passed through beside the map rather than inside it.
        AdAnalytics.trackAdRequest(defaultParams, mAdItem, startTime, isPreload, errorCode, null)
    }

    /**
     *  打开广告后，进行结果上报
     *  @param mAdItem        广告源
     */
    private fun reportRewardOpened(mAdItem: AdItem?) {
        // Same three base keys as the load reports, without action; called when the ad opens.
        val defaultParams: MutableMap<String, String?> = HashMap()
        defaultParams["ad_source"] = config!!.adChannelForUserBehavior
        defaultParams["from"] = "floatBanner"
        defaultParams["ad_format"] = "reward"
        AdAnalytics.trackAdPlay(defaultParams, mAdItem)
    }

    /**
     *  关闭广告后，进行结果上报
     *  @param mAdItem        广告源
     */
    private fun reportRewardClosed(mAdItem: AdItem?) {
        // Same map as the open report; it is filed from FloatBannerAdListener.onAdShown.
        val defaultParams: MutableMap<String, String?> = HashMap()
        defaultParams["ad_source"] = config!!.adChannelForUserBehavior
        defaultParams["from"] = "floatBanner"
        defaultParams["ad_format"] = "reward"
        AdAnalytics.trackAdClose(defaultParams, mAdItem)
    }

    /**
     *  点击广告后，进行结果上报
     *  @param mAdItem        广告源
     */
    private fun reportRewardClicked(mAdItem: AdItem?) {
        // Unlike the other reports it adds no ad_source, so config is not read here.
        val defaultParams: MutableMap<String, String> = HashMap()
        defaultParams["from"] = "floatBanner"
        defaultParams["ad_format"] = "reward"
        AdAnalytics.trackAdClick(defaultParams, mAdItem)
    }

    /**
     *  取消观看广告时，进行结果上报
     */
    fun cancelAd() {
        // The proxy's getCurrentIndex result, or null when no proxy was built, goes in the ad-item
        // position, with requestTime from showAd's last load.
        val defaultParams = MapBuilder.of(
            "from",  "floatBanner",
            "ad_format", "reward"
        )
        // The map from MapBuilder.of must accept this put.
        defaultParams["action"] = "cancel"
        AdAnalytics.trackAdRequest(
            defaultParams,
            if (adClientProxy != null) adClientProxy!!.getCurrentIndex() else null,
            requestTime,
            false,
            null,
            null
        )
    }


    /**
     * 广告是否已加载完成
     *
     * @return true：是广告数据已经加载好
     */
    @SuppressLint("UseRequireInsteadOfGet")
    fun isAdReady(): Boolean {
        // False until ensureAdClient has run, since no proxy exists before then.
        return adClientProxy?.isAdLoaded ?: false
    }

    fun destroyAd() {
        // adClientProxy keeps its reference after onDestroy, so ensureAdClient will not build a
        // new proxy.
        if (adClientProxy != null) {
            adClientProxy!!.onDestroy()
        }
    }

    /**
     * 提前预加载相关广告
     * @param context 页面
     * @param fakeAdListener fake广告监听逻辑
     */
    @SuppressLint("UseRequireInsteadOfGet")
    fun preloadAd(context: Activity, fakeAdListener: AdListener3?) {
        // Until showAd replaces the listeners, results from this preload go to fakeAdListener.
        isRewarded = false

        ensureAdClient()
        if (adClientProxy == null) {
            Logger.debug(TAG, "AD: preloadAd NOT, adClientProxy= NULL")
            return
        }
        // Fixed start time for every report from this preload, unlike startTime below, which
        // onAdShown resets.
        val preloadStartTime = System.currentTimeMillis()
        // When the proxy can already show, nothing is replaced: the earlier show and close
        // listeners stay in place and no load starts.
        if (adClientProxy!!.canShow()) {
            Logger.debug(TAG, "AD: preloadAd not Start, isAdLoading already")
            return
        }
        Logger.debug(TAG, "AD: preloadAd Start")

        adClientProxy!!.setShowListener(object : AdListener3 {
            override fun onAdShown(mAdItem: AdItem?) {
                // startTime is declared below but is initialized when the object is constructed,
                // before any callback can run.
                startTime = System.currentTimeMillis()
                reportAdLoadResult("start", null, null, mAdItem, preloadStartTime, true)
            }

            var startTime: Long = System.currentTimeMillis()

            override fun onAdStart() {}

            override fun onAdLoadStart(loadInfo: AdLoadInfo?) {
                val adLoadInfo = loadInfo!!
                val eventsAttr = AdEventMapFactory.newParamMap(adLoadInfo)
                eventsAttr.put("ad_value_support", adLoadInfo.count.toString())
                eventsAttr.put("ad_unit_id", adLoadInfo.adUnitId)
                eventsAttr.put("result_platform", adLoadInfo.adId)
                eventsAttr.put("platform", adLoadInfo.priority)
                eventsAttr.put("display_type", "1")
                eventsAttr.put("value", AdParamsUtils.putAdValues( eventsAttr, "placement", "floatBanner", adLoadInfo, "adValue" ))
                eventsAttr.put("currencyCode", adLoadInfo.errorMessage)
                eventsAttr.put("precisionType", adLoadInfo.ecpm)
                eventsAttr.put("response_ad_id", adLoadInfo.extraInfo)
                eventsAttr.put("from", AdPlacementIds.rewardAdId)
                AdAnalytics.trackAdImpressionRevenue(eventsAttr, adLoadInfo)
            }

            // Clicks are ignored here, unlike showAd's listener, which shows the ad on click.
            override fun onAdClicked(mAdItem: AdItem?) {}
            override fun onAdLoadEnd(adLoadInfo: AdLoadInfo?) {}
            override fun onAdClosed(action: String?) {
                fakeAdListener?.onAdClosed(action)

            }

            @Throws(JSONException::class)
            override fun onSAASResult(result: Boolean, requestList: List<SaasAdRequestResultItem>, winResult: SaasAdRequestResultItem?, placementId:String?) {
                super.onSAASResult(result, requestList, winResult,placementId)
                AdAnalytics.trackAdBiddingResult("floatBanner", "1", result, requestList, winResult)
            }

            override fun onAdFailedToLoad(errorCode: String, errorMsg: String, mAdItem: AdItem?, flag: Int) {
                Logger.debug(TAG, "AD: preloadAd onAdFailedToLoad = $errorCode")
                val waitTime = System.currentTimeMillis() - startTime

                fakeAdListener?.onAdFailedToLoad(errorCode, errorMsg, mAdItem, flag)

                if (flag == 4) return
                reportAdLoadResult("failed", errorCode, errorMsg, mAdItem, preloadStartTime, true, waitTime)
            }

            override fun onAdLoaded(mAdItem: AdItem?, flag: Int) {
                Logger.debug(TAG, "AD: preloadAd onAdLoaded")
                val waitTime = System.currentTimeMillis() - startTime

                // There is no isFinishing check here, unlike showAd's onAdLoaded.
                fakeAdListener?.onAdLoaded(mAdItem, flag)
                if (flag == 4) return

                reportAdLoadResult("success", null, null, mAdItem, preloadStartTime, true, waitTime)
            }

            override fun onSAASEachRequestResult(requestResult: Boolean, mAdItem: AdItem?, errorCode: String?, errorMsg: String?) {
                if (requestResult) {
                    reportAdLoadResult("success", null, null, mAdItem, preloadStartTime, true)
                } else {
                    reportAdLoadResult("failed", errorCode, errorMsg, mAdItem, preloadStartTime, true)
                }
            }
        })

        // The reward from a preloaded ad is signalled through fakeAdListener.onAdStart.
        adClientProxy?.setCloseListener {
            Logger.debug(TAG, "AD: onAdRewarded")
            AdAnalytics.trackMiddleAdFinish()
            isRewarded = true
            fakeAdListener?.onAdStart()
        }

        AdAnalytics.trackMiddleAdRequest("floatBanner", "1")

        // Calls loadAd rather than loadAdIfNeeded; the canShow check above is the only guard on
        // this path.
        adClientProxy!!.loadAd(context)
    }

    /**
     * Installed by showAdInternal for each display. It forwards show, open and click callbacks to
     * the caller's listener, then files the matching report through the helper's private methods.
     */
    internal class FloatBannerAdListener(private val listener: AdListener2?, private val helper: EnterFloatBannerAdHelper) :
        AdListener2() {
        /**
         * Forwarded to the caller and then reported through reportRewardClosed, so the close event
         * is filed on this callback.
         */
        override fun onAdShown(mAdItem: AdItem?) {
            Logger.debug(TAG, "AD: onAdClosed")
            listener?.onAdShown(mAdItem)

            helper.reportRewardClosed(mAdItem)
        }

        override fun onAdOpened(mAdItem: AdItem) {
            Logger.debug(TAG, "AD: onAdOpened")

            // Set before the caller's onAdOpened runs.
            AdStateHolder.statusMessage = "floatBanner"
            AdAnalytics.trackMiddleAdStart("floatBanner", mAdItem)
            listener?.onAdOpened(mAdItem)

            helper.reportRewardOpened(mAdItem)
        }

        override fun onAdClicked(mAdItem: AdItem) {
            Logger.debug(TAG, "AD: onAdClicked")

            listener?.onAdClicked(mAdItem)
            helper.reportRewardClicked(mAdItem)
        }
    }

}
