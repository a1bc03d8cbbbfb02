/*
 * Wraps an InterstitialAd2 behind the SingleCallbackAdLoader contract. loadAd builds the ad from
 * the item's key, position and display timings, and XyLoadCallback reports the result to the
 * success/fail lambdas and the load listener. show displays the held ad and turns its shown,
 * closed, revenue and click events into listener and callback calls, clearing the ad on close.
 * These show-time events report the adItem and callback stored by the latest loadAd.
 */
package com.dordeno.vivashow.lib.ad.factory

import android.app.Activity
import com.dordeno.vivashow.lib.ad.AdItem
import com.dordeno.vivashow.lib.ad.AdItemCopier
import com.dordeno.vivashow.lib.ad.AdListener2
import com.dordeno.vivashow.lib.ad.AdListener3
import com.dordeno.vivashow.lib.ad.AdLoadInfo
import com.dordeno.vivashow.lib.ad.utils.InmobiSignalsReporter
import com.dordeno.vivashow.lib.ad.utils.RecCleanExposeGate
import com.dordeno.jallarix.ads.xyads.ads.common.AdRevenue
import ads.interstitial.InterstitialAd2
import ads.model.AdDisplayConfig
import ads.model.AdInfo
import listener.AdLoadListener
import listener.AdShownListener

class XyInterstitial(
    var listener: AdListener2?,
    private val matrixIndex: Int,
) : SingleCallbackAdLoader() {
    private var ad: InterstitialAd2? = null
    /**
     * Load listener from the most recent loadAd; show-time revenue reports go to it.
     */
    private var callback: AdListener3? = null

    override fun getAdType(): Int {
        return matrixIndex
    }

    override fun load() {
        ad = null
    }

    override fun isReady(): Boolean {
        return ad?.isAdReady() ?: false
    }

    override fun show(activity: Activity, success: () -> Unit) {
        // Without a held ad, show returns silently and no listener is called.
        val interstitialAd: InterstitialAd2 = ad ?: return
        interstitialAd.showAd(activity, object : AdShownListener {
            override fun onAdShown(adInfo: AdInfo?) {
                // Shown events go to listener.onAdClicked with a copy of adItem that carries the
                // ad's tracking info.
                val item = AdItemCopier.copyWithTrackingInfo(adItem, adInfo)
                listener?.onAdClicked(item)
            }

            override fun onAdClosed(adInfo: AdInfo?) {
                //广告关闭
                ad = null
                listener?.onAdShown(adItem)
            }

            override fun onAdRevenue(adInfo: AdInfo?, adRevenueInfo: AdRevenue) {
                // 上报广告收益数据
                val loadInfo = AdLoadInfo()
                loadInfo.priceMicros = adRevenueInfo.valueMicros
                loadInfo.errorMessage = adRevenueInfo.currencyCode
                // The channel id is 101 for items with code 101 and 100 otherwise, e.g. code 7
                // gives 100; it fills both the ad id and the priority.
                val adChannel = if (adItem?.code == 101) {
                    101
                } else {
                    100
                }
                loadInfo.setAdId(adChannel)
                loadInfo.setPriority(adChannel)
                loadInfo.applyTrackingInfo(adInfo)
                // 上报 PaidEvent
                callback?.onAdLoadStart(loadInfo)
                InmobiSignalsReporter.recordAdValue(loadInfo.priceText)
            }

            override fun onAdClicked(adInfo: AdInfo?) {
                //广告点击
                val item = AdItemCopier.copyWithTrackingInfo(adItem, adInfo)
                listener?.onAdLoaded(item)
            }
        })
    }

    override fun loadAd(
        activity: Activity?,
        item: AdItem,
        loadListener: AdListener3?,
        success: () -> Unit,
        fail: (Any) -> Unit
    ) {
        adItem = item
        callback = loadListener
        // Code 101 sets the isInhouse flag passed to InterstitialAd2.
        val isInhouse = item.code == 101
        // With a null activity no ad is created and the load is reported as failed.
        ad = if (activity != null) InterstitialAd2(
            activity,
            item.key,
            item.adPos,
            isInhouse,
            RecCleanExposeGate.shouldCleanExpose(item.adPos)
        ) else null
        // Reports the failure through both fail and the listener with an empty message, then stops
        // before any display config is set or any load starts.
        if (ad == null) {
            val errorStr = "xyAd:no activity"
            fail(errorStr)
            loadListener?.onAdFailedToLoad(errorStr, "", item)
            return
        }
        // Close-button and auto-skip timings come from the item and are applied before the load
        // starts.
        val adDisplayConfig = AdDisplayConfig()
        adDisplayConfig.showCloseBtnTime = item.showCloseBtnTime
        adDisplayConfig.autoSkipTime = item.autoSkipTime
        ad!!.setDisplayConfig(adDisplayConfig)
        ad!!.loadAd(XyLoadCallback(success, loadListener, item, fail))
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
     * Holds the item of its own load, so results report that item and not whatever adItem a later
     * loadAd stores.
     */
    private class XyLoadCallback(
        private val success: () -> Unit,
        private val loadListener: AdListener3?,
        private val item: AdItem,
        private val fail: (Any) -> Unit,
    ) : AdLoadListener<AdInfo> {
        /**
         * Interstitial ad loaded successfully, add logic for successful loading here.
         */
        override fun onAdLoaded(adInfo: AdInfo) {
            success()
            loadListener?.let {
                val trackedItem = AdItemCopier.copyWithTrackingInfo(item, adInfo)
                it.onAdLoaded(trackedItem)
            }
        }

        override fun onAdLoadFailed(errorCode: Int, errorMsg: String?) {
            // For example, code 2 gives "xyAd:2  "; a null errorMsg reaches the listener as an
            // empty string.
            val errorStr = "xyAd:$errorCode  "
            fail(errorStr)
            loadListener?.onAdFailedToLoad(errorStr, errorMsg ?: "", item)
        }
    }
}
