package com.dordeno.vivashow.lib.ad.factory

import android.app.Activity
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.interstitial.api.ATInterstitial
import com.anythink.interstitial.api.ATInterstitialListener
import com.dordeno.vivashow.lib.ad.AdItem
import com.dordeno.vivashow.lib.ad.AdListener2
import com.dordeno.vivashow.lib.ad.AdListener3
import com.dordeno.vivashow.lib.ad.revenue.AdRevenueCalculator
import com.dordeno.vivashow.lib.ad.utils.AdInfoMapper
import com.dordeno.vivashow.lib.ad.utils.InmobiSignalsReporter

/**
 * Interstitial backed by AnyThink. Readiness comes from the SDK's isAdReady, not only from holding
 * an ad.
 */
class AnyThinkInterstitial(
    var listener: AdListener2?,
    private val matrixIndex: Int
) : SingleCallbackAdLoader() {

    var ad: ATInterstitial? = null
    private var callback: AdListener3? = null

    override fun getAdType(): Int {
        return matrixIndex
    }

    override fun load() {
        ad = null
    }

    override fun isReady(): Boolean {
        return ad?.isAdReady ?: false
    }

    /**
     * Returns silently if there is no ad or it is not ready. success is never called here.
     */
    override fun show(activity: Activity, success: () -> Unit) {
        val interstitialAd: ATInterstitial = ad ?: return
        if (interstitialAd.isAdReady) {
            interstitialAd.show(activity)
        }
    }

    override fun loadAd(
        activity: Activity?,
        item: AdItem,
        loadListener: AdListener3?,
        success: () -> Unit,
        fail: (Any) -> Unit
    ) {
        adItem = item
        // Stored so AnyThinkListener can reach it through the owner when revenue arrives on show.
        callback = loadListener
        // With a null activity, no ad is created or loaded, and neither success nor fail is
        // called.
        ad = if (activity != null) ATInterstitial(activity, item.key) else null
        // The listener holds the owner so it reads listener, adItem and ad at event time rather
        // than at load time.
        ad?.setAdListener(AnyThinkListener(success, loadListener, item, fail, this))
        InmobiSignalsReporter.reportSignals()
        ad?.load()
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
     * Relays SDK events. Load results go to the captured callbacks. Show, close and click go to
     * the owner's listener.
     */
    private class AnyThinkListener(
        private val success: () -> Unit,
        private val loadListener: AdListener3?,
        private val item: AdItem,
        private val fail: (Any) -> Unit,
        private val owner: AnyThinkInterstitial
    ) : ATInterstitialListener {
        /**
         * Interstitial ad failed to load, add logic to notify users.
         *
         * @param adError Error due to ad loading failure.
         */
        override fun onInterstitialAdLoadFail(adError: AdError?) {
            // A null error reaches neither fail nor the listener.
            if (adError != null) {
                // This uses the same "xyAd:" prefix as XyInterstitial, for example "xyAd:4001  ".
                val errorStr = "xyAd:${adError.code}  "
                fail(errorStr)
                loadListener?.onAdFailedToLoad(errorStr, adError.fullErrorInfo ?: "", item)
            }
        }

        /**
         * Interstitial ad loaded successfully, add logic for successful loading here.
         */
        override fun onInterstitialAdLoaded() {
            success()
            loadListener?.onAdLoaded(item)
        }

        /**
         * Interstitial ad started playing video, use this method to track the video start action.
         *
         * @param atAdInfo Information related to the playing ad, including the ad network, ad ID, etc.
         */
        override fun onInterstitialAdVideoStart(atAdInfo: ATAdInfo?) {
        }

        /**
         * Interstitial ad finished playing video, use this method to track the video end action.
         *
         * @param atAdInfo Information related to the playing ad, including the ad network, ad ID, etc.
         */
        override fun onInterstitialAdVideoEnd(atAdInfo: ATAdInfo?) {
        }

        /**
         * Interstitial ad video playback encountered an error, use this method to track the video playback failure action.
         *
         * @param adError Error due to video playback failure.
         */
        override fun onInterstitialAdVideoError(adError: AdError?) {
        }

        /**
         * Interstitial ad was displayed successfully, add logic for successful display here.
         *
         * @param atAdInfo Information related to the playing ad, including the ad network, ad ID, etc.
         */
        override fun onInterstitialAdShow(atAdInfo: ATAdInfo?) {
            // Revenue is taken from the ad info given on show. Without that info, revenue is
            // skipped but the listener is still notified.
            if (atAdInfo != null) {
                val loadInfo = AdInfoMapper.fromAtAdInfo(atAdInfo)
                val adRevenueCalculator = AdRevenueCalculator()
                adRevenueCalculator.handleTotalAdRevenue(loadInfo)
                // 上报 PaidEvent
                owner.callback?.onAdLoadStart(loadInfo)
                InmobiSignalsReporter.recordAdValue(loadInfo.priceText)
            }
            owner.listener?.onAdClicked(owner.adItem)
        }

        /**
         * Interstitial ad closed, add logic for successful ad closure here.
         *
         * @param atAdInfo Information related to the playing ad, including the ad network, ad ID, etc.
         */
        override fun onInterstitialAdClose(atAdInfo: ATAdInfo?) {
            // Clearing ad makes isReady() false until show(...) loads again.
            owner.ad = null
            owner.listener?.onAdShown(owner.adItem)
        }

        /**
         * Interstitial ad was clicked, use this method to track the click action.
         *
         * @param atAdInfo Information related to the playing ad, including the ad network, ad ID, etc.
         */
        override fun onInterstitialAdClicked(atAdInfo: ATAdInfo?) {
            owner.listener?.onAdLoaded(owner.adItem)
        }
    }
}
