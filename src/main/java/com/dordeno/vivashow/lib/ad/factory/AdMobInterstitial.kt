/*
 * Wraps a Google Mobile Ads interstitial behind the SingleCallbackAdLoader contract. loadAd starts
 * a fetch on the application context. The load callback keeps the first returned ad, reports
 * success and attaches the full-screen and paid-event handlers. isReady then tells whether an ad
 * is held, and show displays it, so show depends on a prior successful load. Paid events become an
 * AdLoadInfo that is run through AdRevenueCalculator and forwarded to the load listener.
 */
package com.dordeno.vivashow.lib.ad.factory

import android.app.Activity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.dordeno.vivashow.lib.ad.AdItem
import com.dordeno.vivashow.lib.ad.AdListener2
import com.dordeno.vivashow.lib.ad.AdListener3
import com.dordeno.vivashow.lib.ad.AdLoadInfo
import com.dordeno.vivashow.lib.ad.revenue.AdRevenueCalculator
import com.dordeno.vivashow.lib.ad.utils.AdInfoMapper
import com.dordeno.vivashow.lib.ad.utils.InmobiSignalsReporter
import appcontext.AppContextHolder

class AdMobInterstitial(
    var listener: AdListener2?,
    private val matrixIndex: Int
) : SingleCallbackAdLoader() {

    /**
     * Set only between a successful load and a dismissal or show failure; null means there is
     * nothing to show.
     */
    private var ad: InterstitialAd? = null

    override fun getAdType(): Int {
        return matrixIndex
    }

    override fun load() {
        ad = null
    }

    override fun isReady(): Boolean {
        return ad != null
    }

    override fun show(activity: Activity, success: () -> Unit) {
        // Throws if no ad is held, so callers must check isReady first.
        ad!!.show(activity)
    }

    override fun loadAd(
        activity: Activity?,
        item: AdItem,
        loadListener: AdListener3?,
        success: () -> Unit,
        fail: (Any) -> Unit
    ) {
        InmobiSignalsReporter.reportSignals()
        // Stores a copy, so the adNetwork written in the load callback lands on adItem and not on
        // the caller's item.
        adItem = item.copy()
        val loadCallback: InterstitialAdLoadCallback = object :
            InterstitialAdLoadCallback() {
            override fun onAdLoaded(interstitialAd: InterstitialAd) {
                super.onAdLoaded(interstitialAd)
                // While an earlier ad is still held, a later load result is dropped without
                // calling success or the listener.
                if (ad != null) {
                    return
                }

                ad = interstitialAd
                success()
                ad!!.fullScreenContentCallback = callback
                // Each paid event goes to onPaidEvent together with this load's item and listener.
                interstitialAd.onPaidEventListener = OnPaidEventListener { adValue: AdValue ->
                    onPaidEvent(interstitialAd, item, loadListener, adValue)
                }

                // 设置 adNetwork 字段
                adItem?.adNetwork =
                    interstitialAd.responseInfo?.loadedAdapterResponseInfo?.adSourceName

                loadListener?.let {
                    val network =
                        interstitialAd.responseInfo.loadedAdapterResponseInfo?.adSourceName
                    it.onAdLoaded(adItem)
                }
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                super.onAdFailedToLoad(loadAdError)
                // Carries the SDK error code plus two trailing spaces, e.g. code 3 gives "adMob:3
                // ".
                val str: String = "adMob:${loadAdError.code}  "
                fail(str)

                val errorCode = loadAdError.code
                // 上报广告加载失败，带上失败码
                loadListener?.let {
                    it.onAdFailedToLoad(str, loadAdError.message, item)
                }
            }
        }

        // The activity argument is not used here; the request runs on the application context with
        // item.key as the ad unit.
        InterstitialAd.load(
            AppContextHolder.appContext,
            item.key,
            AdRequest.Builder().build(),
            loadCallback
        )
    }

    override fun loadAdWithTag(
        activity: Activity?,
        key: AdItem,
        loadListener: AdListener3?,
        success: () -> Unit,
        fail: (Any) -> Unit,
        extra: String?
    ) {
        // No-op for this ad type.
    }

    /**
     * Builds one AdLoadInfo per paid event, with count 1, priority 2, the unit key, the value in
     * micros and the response id, then lets AdRevenueCalculator process it before it is reported.
     */
    private fun onPaidEvent(
        ad: InterstitialAd,
        item: AdItem,
        loadListener: AdListener3?,
        adValue: AdValue
    ) {
        val mInfo = AdLoadInfo()
        mInfo.setAdId(AdInfoMapper.mapAdapterToNetworkId(ad.responseInfo))
        mInfo.count = 1
        mInfo.adUnitId = item.key
        mInfo.setPriority(2)
        mInfo.priceMicros = adValue.valueMicros
        mInfo.errorMessage = adValue.currencyCode
        mInfo.setEcpm(adValue.precisionType)
        mInfo.extraInfo = ad.responseInfo.responseId
        val adapterResponseInfo = ad.responseInfo.loadedAdapterResponseInfo
        val adNetwork = adapterResponseInfo?.adSourceName
        mInfo.networkName = adNetwork

        // 调用 handleTotalAdRevenue 进行计算
        val adRevenueCalculator = AdRevenueCalculator()
        adRevenueCalculator.handleTotalAdRevenue(mInfo)
        // 上报 PaidEvent
        loadListener?.onAdLoadStart(mInfo)

        InmobiSignalsReporter.recordAdValue(mInfo.priceText)
    }

    /**
     * Maps full-screen events onto listener calls with the stored adItem: dismissal goes to
     * onAdShown, showing goes to onAdClicked and a click goes to onAdLoaded.
     */
    private val callback: FullScreenContentCallback = object : FullScreenContentCallback() {
        override fun onAdDismissedFullScreenContent() {
            super.onAdDismissedFullScreenContent()
            // Clearing the ad makes isReady false and lets onAdLoaded accept the next ad.
            ad = null
            listener?.onAdShown(adItem)
        }

        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            //全屏内容广告未能向用户显示。
            ad = null
            listener?.onAdError(adError.code)
        }

        override fun onAdShowedFullScreenContent() {
            //全屏内容广告向用户展示
            listener?.onAdClicked(adItem)
        }

        override fun onAdImpression() {
        }

        override fun onAdClicked() {
            listener?.onAdLoaded(adItem)
        }
    }
}
