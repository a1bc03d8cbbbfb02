/*
 * Serves interstitial ads that a preloader has already filled, found by the ad unit key in each
 * AdItem, rather than requesting them on demand. loadAd checks for an ad at once, or once more
 * after two seconds on a main-thread coroutine. bindLoadedAd then polls the ad, attaches the
 * shared full-screen callback and the paid-event handler, and reports the load. isReady and show
 * depend on the held interstitialAd, which load, dismissal and a failed show all clear. The
 * reportRevenue extension turns each paid event into an AdLoadInfo for revenue accounting.
 */
package com.dordeno.vivashow.lib.ad.factory

import android.app.Activity
import appcontext.AppContextHolder
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.dordeno.vivashow.lib.ad.AdItem
import com.dordeno.vivashow.lib.ad.AdListener2
import com.dordeno.vivashow.lib.ad.AdListener3
import com.dordeno.vivashow.lib.ad.AdLoadInfo
import com.dordeno.vivashow.lib.ad.revenue.AdRevenueCalculator
import com.dordeno.vivashow.lib.ad.utils.AdInfoMapper
import com.dordeno.vivashow.lib.ad.utils.InmobiSignalsReporter
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class InterstitialAdmobPreloadFactory(
        var listener: AdListener2?,
        private val matrixIndex: Int
) : SingleCallbackAdLoader() {
    /**
     * Set by bindLoadedAd and read by reportRevenue for response details; null means isReady is
     * false and show cannot run.
     */
    var interstitialAd: InterstitialAd? = null
    /**
     * load cancels this scope, which also stops a recheck that is still waiting.
     */
    private var coroutineScope = MainScope()

    /**
     * Resets instead of loading: it drops the held ad and cancels the scope.
     */
    override fun load() {
        interstitialAd = null
        coroutineScope.cancel()
    }

    override fun isReady(): Boolean {
        return interstitialAd != null
    }

    override fun show(activity: Activity, success: () -> Unit) {
        interstitialAd!!.show(activity)
    }

    override fun getAdType(): Int {
        return matrixIndex
    }

    val adTypeCode: Int
        get() = matrixIndex

    override fun loadAd(activity: Activity?, item: AdItem, mOnAdLoadedListener: AdListener3?,
        success: () -> Unit,
        fail: (errorMsg: Any?) -> Unit) {
        // Copied so that writing adNetwork later leaves the caller's item unchanged.
        adItem = item.copy()

        if (InterstitialAd.isAdAvailable(AppContextHolder.getContext(), item.key)) {
            bindLoadedAd(item, mOnAdLoadedListener, success)

        } else {
            // Only one recheck is made: if the ad is still missing after 2000 ms, fail and
            // onAdFailedToLoad both run with a fixed -999 code.
            coroutineScope.launch {
                // The preloader may still be filling; check once more after a short wait
                delay(2000)
                if (InterstitialAd.isAdAvailable(AppContextHolder.getContext(), item.key)) {
                    bindLoadedAd(item, mOnAdLoadedListener, success)
                } else {
                    fail("adMob Preload: delay 2s admob preload failed")
                    mOnAdLoadedListener?.onAdFailedToLoad("admob Preload: -999", "adMob Preload: delay 2s admob preload failed", item)
                }
            }
        }


    }


    override fun loadAdWithTag(activity: Activity?, key: AdItem, mOnAdLoadedListener: AdListener3?,
        success: () -> Unit,
        fail: (errorMsg: Any?) -> Unit,
        extra: String?) {

    }

    /**
     * pollAd takes the ad for item.key out of the preload pool. success runs even if pollAd
     * returns null, and in that case only adNetwork is set, to null, and onAdLoaded fires.
     */
    fun bindLoadedAd(item: AdItem, mOnAdLoadedListener: AdListener3?, success: () -> Unit) {
        interstitialAd = InterstitialAd.pollAd(AppContextHolder.getContext(), item.key)
        success.invoke()

        interstitialAd?.fullScreenContentCallback = fullScreenCallback

        interstitialAd?.setOnPaidEventListener {
            reportRevenue(item, mOnAdLoadedListener, it)
        }
        adItem?.adNetwork = interstitialAd?.responseInfo?.loadedAdapterResponseInfo?.adSourceName

        mOnAdLoadedListener?.run {
            onAdLoaded(adItem)
        }
    }

    /**
     * Dismissal reports onAdShown, showing reports onAdClicked, a click reports onAdLoaded, and a
     * show failure passes the SDK error code; dismissal and failure both drop the held ad.
     */
    private val fullScreenCallback = object : FullScreenContentCallback() {
        override fun onAdDismissedFullScreenContent() {
            super.onAdDismissedFullScreenContent()
            interstitialAd = null
            listener?.onAdShown(adItem)
        }

        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            interstitialAd = null
            listener?.onAdError(adError.code)
        }

        override fun onAdShowedFullScreenContent() {
            listener?.onAdClicked(adItem)
        }

        override fun onAdImpression() {
        }

        override fun onAdClicked() {
            listener?.onAdLoaded(adItem)
        }
    }


}

/**
 * Packs one paid event into an AdLoadInfo with count 1 and priority 2, price micros, the currency
 * code in errorMessage and the precision type as ecpm. The info then goes to AdRevenueCalculator
 * and onAdLoadStart, and its priceText to InmobiSignalsReporter.
 */
fun InterstitialAdmobPreloadFactory.reportRevenue(
    item: AdItem,
    mOnAdLoadedListener: AdListener3?,
    adValue: AdValue
) {
    val info = AdLoadInfo()
    info.setAdId(AdInfoMapper.mapAdapterToNetworkId(this.interstitialAd?.responseInfo))
    info.count = 1
    info.adUnitId = item.key
    info.setPriority(2)
    info.priceMicros = adValue.valueMicros
    info.errorMessage = adValue.currencyCode
    info.setEcpm(adValue.precisionType)
    info.extraInfo = this.interstitialAd?.responseInfo?.responseId
    info.networkName = this.interstitialAd?.responseInfo?.loadedAdapterResponseInfo?.adSourceName
    AdRevenueCalculator().handleTotalAdRevenue(info)
    mOnAdLoadedListener?.onAdLoadStart(info)
    InmobiSignalsReporter.recordAdValue(info.priceText)
}
