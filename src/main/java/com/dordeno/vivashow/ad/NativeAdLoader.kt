/*
 * Loads one native ad for a list position and reports its lifecycle to AdAnalytics. loadNativeAd
 * applies the channel config, then dispatchLoad picks the current ad item and routes it by code to
 * AdMob, the xyad loader (codes 100 and 101) or TopOn (36); any other code goes to AdMob. Each
 * path reports "start" and a middle-ad request, then on success hands the ad to NativeAdCallback
 * and reports success, shown, click and paid revenue. The startTime field is shared by all paths
 * and measures cost time from the latest dispatch.
 */
package com.dordeno.vivashow.ad

import android.app.Activity
import android.content.Context
import com.anythink.core.api.AdError
import com.anythink.nativead.api.ATNative
import com.anythink.nativead.api.ATNativeNetworkListener
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.privatra.lite.video.editor.page.AdParamsUtils
import com.dordeno.vivashow.lib.ad.AdItem
import com.dordeno.vivashow.lib.ad.AdItemCopier
import com.dordeno.vivashow.lib.ad.AdLoadInfo
import com.dordeno.vivashow.lib.ad.BaseChannelAdConfig
import com.dordeno.vivashow.lib.ad.admob.AbsAdmobClient
import com.dordeno.vivashow.lib.ad.revenue.AdRevenueCalculator
import com.dordeno.vivashow.lib.ad.utils.AdInfoMapper
import com.dordeno.vivashow.lib.ad.utils.RecCleanExposeGate
import com.dordeno.jallarix.ads.xyads.ads.common.AdRevenue
import com.dordeno.jallarix.ads.xyads.ads.natived.NativeAdHolder
import com.dordeno.jallarix.ads.xyads.ads.natived.NativeAdLoader as XyNativeAdLoader
import listener.AdLoadListener
import listener.AdShownListener
import ads.model.AdInfo
import com.dordeno.vivashow.ad.AdAnalytics.trackMiddleAdRequest

/**
 * config may be null; adPosition is passed to applyConfig on every load, while the position
 * argument of loadNativeAd only names the placement and the serial number.
 */
class NativeAdLoader(
    val context: Context,
    val config: BaseChannelAdConfig?,
    logFromParam: String,
    val adPosition: Int
) : AbsAdmobClient() {
    /**
     * Sent as "from" in every tracking map and as the placement value in revenue reports.
     */
    val logFrom: String = logFromParam
    /**
     * Set in dispatchLoad just before a request. Every success and failure callback subtracts it
     * to get costTime, so a second load on the same instance resets the measure for both.
     */
    private var startTime = 0L

    /**
     * Analytics label for an item code. For example, 36 gives "topon", and an unlisted code such
     * as 7 gives "admob", which matches the fallback route in dispatchLoad.
     */
    private fun getAdSource(item: AdItem): String {
        return when (item.code) {
            2 -> "admob"
            36 -> "topon"
            12 -> "inmobi"
            100 -> "xyad"
            101 -> "xyad_recommend"
            else -> "admob"
        }
    }
    /**
     * The placement name is built from position; for example, position 3 gives
     * "UnifiedNativeAdClient3". A null config still proceeds, with a null mix key matrix.
     */
    fun loadNativeAd(position: Int, nativeAdListener: NativeAdCallback) {
        applyConfig(config, adPosition, "UnifiedNativeAdClient$position", config?.mixKeyMatrix)
        dispatchLoad(position, nativeAdListener)
    }

    override fun loadAd(activity: Activity?) {

    }

    override fun showAd(activity: Activity?) {

    }

    override fun isAdLoaded(): Boolean {
        return false
    }

    override fun canShow(): Boolean {
        return false
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * If pickCurrentAd returns null, no request is made and the callback is never called, so
     * callers must not wait on it in that case.
     */
    private fun dispatchLoad(position: Int, nativeAdListener: NativeAdCallback) {
        setPlacement("UnifiedNativeAdClient$position")
        val current = pickCurrentAd()
        if (current != null) {
            startTime = System.currentTimeMillis()
            // Code 12 has the label "inmobi" in getAdSource, but it has no branch here and loads
            // through AdMob.
            when (current.code) {
                2 -> { // admob
                    loadAdmobNativeAd(current, nativeAdListener, position)
                }

                // Both codes share one loader; only code 101 sets its recommend flag.
                100, 101 -> {
                    loadXyNativeAd(current, nativeAdListener, position)
                }
                36 -> {
                    loadToponNativeAd(current, nativeAdListener, position)
                }
                else -> {
                    loadAdmobNativeAd(current, nativeAdListener, position)
                }
            }
        }
    }

    /**
     * currentTimeMillis is the request time passed to analytics, while cost time is measured
     * separately against startTime.
     */
    private fun loadAdmobNativeAd(item: AdItem, callback: NativeAdCallback, position: Int) {
        val currentTimeMillis = AdAnalytics.currentTimeMillis()
        // item.key is used as the ad unit. A loaded ad goes through the companion handler so that
        // the paid listener is attached before the caller gets it.
        val adLoader = AdLoader.Builder(context, item.key)
            .forNativeAd { nativeAd ->
                onAdmobNativeAdLoaded(callback, item, this, currentTimeMillis, position, nativeAd)
            }
            .withAdListener(object : AdListener() {
                override fun onAdClicked() {
                    reportClick(item)
                }

                // The error code is prefixed with its network; for example, code 3 becomes
                // "admob:3". Failure is reported before the callback is told.
                override fun onAdFailedToLoad(error: LoadAdError) {
                    reportAdEvent("fail",
                        "admob:" + error.code,
                        error.message,
                        currentTimeMillis,
                        item,
                        System.currentTimeMillis() - startTime)
                    callback.onLoadFailed()
                }

                override fun onAdLoaded() {
                    super.onAdLoaded()
                }
            })
            .withNativeAdOptions(
                NativeAdOptions.Builder()
                    .setReturnUrlsForImageAssets(false)
                    .setVideoOptions(
                        VideoOptions.Builder().setStartMuted(true).build()
                    )
                    .setMediaAspectRatio(3)
                    .build()
            )
            .build()
        // The start event has no request time and a zero cost, so reportAdEvent leaves costTime
        // out.
        reportAdEvent("start", null, null, null, item, 0)
        trackMiddleAdRequest(logFrom, "0")
        // Sends a default request with no extra targeting.
        adLoader.loadAd(
            AdRequest.Builder()
                .build()
        )
    }
    /**
     * The loader receives the ad position, a recommend flag that is true only for code 101, and a
     * clean-expose flag that RecCleanExposeGate decides from that position.
     */
    private fun loadXyNativeAd(item: AdItem, callback: NativeAdCallback, position: Int) {
        val currentTimeMillis = AdAnalytics.currentTimeMillis()
        val nativeAdLoader = XyNativeAdLoader(
            context,
            item.key,
            item.adPos,
            item.code == 101,
            RecCleanExposeGate.shouldCleanExpose(item.adPos),
        )

        reportAdEvent("start", null, null, null, item, 0)
        trackMiddleAdRequest(logFrom, "0")

        nativeAdLoader.load(object : AdLoadListener<NativeAdHolder> {
            // The success report uses a copy of the item that carries tracking info from the
            // holder's adInfo, not the item itself.
            override fun onAdLoaded(adInfo: NativeAdHolder) {
                val costTime = System.currentTimeMillis() - startTime
                callback.onLoadSuccess(null, adInfo, null)
                reportAdEvent("success", null, null, currentTimeMillis, AdItemCopier.copyWithTrackingInfo(item, adInfo.adInfo), costTime)
            }

            override fun onAdLoadFailed(code: Int, message: String?) {
                val costTime = System.currentTimeMillis() - startTime
                callback.onLoadFailed()
                // For example, code 5 is reported as "xyNative:5".
                reportAdEvent("fail", "xyNative:$code", message, currentTimeMillis, item, costTime)
            }
        }, object : AdShownListener {
            override fun onAdShown(ad: AdInfo?) {
                // Shown is reported only when the loader signals display; if the tracking copy is
                // null, the original item is used.
                reportAdShown(AdItemCopier.copyWithTrackingInfo(item, ad) ?: item, position)
            }

            override fun onAdClosed(ad: AdInfo?) {

            }

            override fun onAdClicked(ad: AdInfo?) {
                reportClick(AdItemCopier.copyWithTrackingInfo(item, ad) ?: item)
            }

            // The network type is 101 only when currentAd, read at the time of this callback, has
            // code 101, and 100 otherwise. It fills both adId and priority, and the currency code
            // is stored in errorMessage, which the map reports as currencyCode.
            override fun onAdRevenue(ad: AdInfo?, adRevenueInfo: AdRevenue) {
                val adLoadInfo = AdLoadInfo().apply {
                    val type = when (currentAd?.code) {
                        101 -> 101
                        else -> 100
                    }
                    setAdId(type)
                    setPriority(type)
                    priceMicros = adRevenueInfo.valueMicros
                    errorMessage = adRevenueInfo.currencyCode
                    applyTrackingInfo(ad)
                }
                // Unlike the AdMob path, count, adUnitId, ecpm and extraInfo are not set here, so
                // any values they have come only from applyTrackingInfo or AdLoadInfo itself.
                val hashMap = HashMap<String, String?>()
                hashMap["ad_value_support"] = adLoadInfo.count.toString()
                hashMap["ad_unit_id"] = adLoadInfo.adUnitId
                hashMap["result_platform"] = adLoadInfo.adId
                hashMap["platform"] = adLoadInfo.priority
                hashMap["display_type"] = "0"
                // putAdValues also receives the placement key and logFrom; its return value is
                // stored as the reported "value".
                val compatRevenue = AdParamsUtils.putAdValues(hashMap, "placement", logFrom, adLoadInfo, "adValue")
                hashMap["value"] = compatRevenue
                hashMap["currencyCode"] = adLoadInfo.errorMessage
                hashMap["precisionType"] = adLoadInfo.ecpm
                hashMap["response_ad_id"] = adLoadInfo.extraInfo
                AdAnalytics.trackAdImpressionRevenue(hashMap, adLoadInfo)
            }
        })
    }

    /**
     * TopOn reports shown right when the ad loads, not on a later display callback as the xyad
     * path does.
     */
    private fun loadToponNativeAd(item: AdItem, callback: NativeAdCallback, position: Int) {
        val currentTimeMillis = AdAnalytics.currentTimeMillis()
        // Read back by the listener once the request has loaded
        var nativeAd: ATNative? = null
        // The listener reads nativeAd only when a callback fires, and by then the assignment on
        // this line has finished, so the callback gets the live ATNative.
        nativeAd = ATNative(context, item.key, object : ATNativeNetworkListener{
            override fun onNativeAdLoaded() {
                val costTime = System.currentTimeMillis() - startTime
                callback.onLoadSuccess(null, null, nativeAd)
                reportAdEvent("success", null, null, currentTimeMillis, item, costTime)
                reportAdShown(item, position)
            }

            override fun onNativeAdLoadFail(adError: AdError) {
                val costTime = System.currentTimeMillis() - startTime
                callback.onLoadFailed()
                // Uses the network's full error info as the message; for example, code 4001
                // becomes "topon:4001".
                reportAdEvent("fail", "topon:${adError.code}", adError.fullErrorInfo, currentTimeMillis, item, costTime)
            }
        })
        reportAdEvent("start", null, null, null, item, 0)
        trackMiddleAdRequest(logFrom, "0")
        // The request is sent only after the start event is reported, so a fast callback cannot be
        // logged before it.
        nativeAd.makeAdRequest()
    }

    /**
     * In every success path shown, exactly one argument is non-null, and it matches the network
     * that loaded the ad.
     */
    interface NativeAdCallback {
        fun onLoadSuccess(admobNativeAd: NativeAd?, xyNativeAdHolder: NativeAdHolder?, atNativeAd: ATNative?)
        fun onLoadFailed()
    }

    /**
     * A click carries no serial number, unlike shown events.
     */
    private fun reportClick(item: AdItem) {
        val params = HashMap<String, String>()
        params["ad_source"] = getAdSource(item)
        params["ad_format"] = "native"
        params["from"] = logFrom

        AdAnalytics.trackAdClick(params, item)
    }

    /**
     * Builds one request-event map. ad_source is added only when an item is given, errorCode and
     * errorMsg only when they are non-null, and costTime only when it is above zero.
     */
    private fun reportAdEvent(
        action: String,
        errorCode: String? = null,
        errorMsg: String? = null,
        startRequestTime: Long?,
        item: AdItem? = null,
        costTime: Long = 0,
    ) {
        val params = HashMap<String, String>()
        item?.let {
            params["ad_source"] = getAdSource(it)
        }
        params["from"] = logFrom
        params["ad_format"] = "native"
        params["action"] = action
        errorCode?.let { params["errorCode"] = it.toString() }
        errorMsg?.let { params["errorMsg"] = it }
        // For example, a cost of 0 at start is omitted, while 350 is sent as "350".
        costTime.takeIf { it > 0 }?.let { params["costTime"] = it.toString() }
        AdAnalytics.trackAdRequest(params, item, startRequestTime, isSucceed = true)
    }

    /**
     * serialNumber is the list position passed to loadNativeAd.
     */
    private fun reportAdShown(item: AdItem, serialNumber: Int) {
        val params = HashMap<String, String>()
        params["ad_source"] = getAdSource(item)
        params["ad_format"] = "native"
        params["from"] = logFrom
        params["serial_number"] = serialNumber.toString()

        AdAnalytics.trackAdPlay(params, item)
    }

    /**
     * Handlers take the loader explicitly so they can be bound inside AdMob callbacks, and they
     * can still reach its private reporters.
     */
    companion object {
        /**
         * Public entry point that simply delegates to the private load handler.
         */
        fun onAdmobAdLoaded(
            nativeAdListener: NativeAdCallback,
            item: AdItem,
            nativeAdLoader: NativeAdLoader,
            requestTime: Long,
            position: Int,
            nativeAd: NativeAd,
        ) =
            onAdmobNativeAdLoaded(
                nativeAdListener,
                item,
                nativeAdLoader,
                requestTime,
                position,
                nativeAd,
            )

        private fun onAdmobNativeAdLoaded(
            nativeAdListener: NativeAdCallback,
            item: AdItem,
            nativeAdLoader: NativeAdLoader,
            requestTime: Long,
            position: Int,
            nativeAd: NativeAd,
        ) {
            // The paid listener is set before the ad is handed to the caller, so a paid event
            // raised after display is captured.
            nativeAd.setOnPaidEventListener { adValue ->
                onPaidEvent(nativeAd, item, nativeAdLoader, adValue)
            }

            nativeAdListener.onLoadSuccess(nativeAd, null, null)
            // Records the mediation adapter's source name on the item before the success report;
            // it is null when the response info is missing.
            item.adNetwork = nativeAd.responseInfo?.loadedAdapterResponseInfo?.adSourceName
            nativeAdLoader.reportAdEvent(
                "success",
                startRequestTime = requestTime,
                item = item,
                costTime = System.currentTimeMillis() - nativeAdLoader.startTime,
            )
            // Shown is reported at load time with the position as serial number.
            nativeAdLoader.reportAdShown(item, position)
        }

        fun onPaidEvent(nativeAd: NativeAd, item: AdItem, nativeAdLoader: NativeAdLoader, adValue: AdValue){
            reportAdRevenue(nativeAd, item, nativeAdLoader, adValue)
        }
        /**
         * Fills AdLoadInfo from the AdMob paid value. Priority 2 matches the AdMob item code,
         * count is 1, the currency goes in errorMessage, the precision type goes in ecpm and the
         * response id goes in extraInfo. A fresh AdRevenueCalculator accumulates the total before
         * the event is tracked.
         */
        private fun reportAdRevenue(nativeAd: NativeAd, item: AdItem, nativeAdLoader: NativeAdLoader, adValue: AdValue) {
            val adLoadInfo = AdLoadInfo().apply {
                setAdId(AdInfoMapper.mapAdapterToNetworkId(nativeAd.responseInfo))
                count = 1
                adUnitId = item.key
                setPriority(2)
                priceMicros = adValue.valueMicros
                errorMessage = adValue.currencyCode
                setEcpm(adValue.precisionType)
                extraInfo = nativeAd.responseInfo?.responseId
                networkName = nativeAd.responseInfo?.loadedAdapterResponseInfo?.adSourceName
            }

            AdRevenueCalculator().handleTotalAdRevenue(adLoadInfo)

            // Uses the same keys as the xyad revenue map, so both networks report in one format.
            val hashMap = HashMap<String, String?>()
            hashMap["ad_value_support"] = adLoadInfo.count.toString()
            hashMap["ad_unit_id"] = adLoadInfo.adUnitId
            hashMap["result_platform"] = adLoadInfo.adId
            hashMap["platform"] = adLoadInfo.priority
            hashMap["display_type"] = "0"
            val compatRevenue = AdParamsUtils.putAdValues(hashMap, "placement", nativeAdLoader.logFrom, adLoadInfo, "adValue")
            hashMap["value"] = compatRevenue
            hashMap["currencyCode"] = adLoadInfo.errorMessage
            hashMap["precisionType"] = adLoadInfo.ecpm
            hashMap["response_ad_id"] = adLoadInfo.extraInfo
            AdAnalytics.trackAdImpressionRevenue(hashMap, adLoadInfo)
        }
    }
}
