/*
 * Drives an AdPlacement rewarded ad through the DoubleCallbackAdLoader contract. loadAd builds the
 * placement from adItem, applies its timing settings and loads it, and XyLoadListener reports the
 * outcome. show then plays the ad and forwards display events and revenue to the two listeners.
 * XyCloseListener clears the placement when the ad closes, so isReady is false again afterwards.
 */
package com.dordeno.vivashow.lib.ad.factory

import android.app.Activity
import ads.model.AdDisplayConfig
import ads.model.AdInfo
import listener.AdLoadListener
import listener.AdRewardListener
import listener.AdShownListener
import app.ads.placement.AdPlacement
import com.dordeno.vivashow.lib.ad.AdItem
import com.dordeno.vivashow.lib.ad.AdItemCopier
import com.dordeno.vivashow.lib.ad.AdListener2
import com.dordeno.vivashow.lib.ad.AdListener3
import com.dordeno.vivashow.lib.ad.AdLoadInfo
import com.dordeno.vivashow.lib.ad.utils.RecCleanExposeGate
import com.dordeno.jallarix.ads.xyads.ads.common.AdRevenue
import appcontext.AppContextHolder

class XyRewardAd(val listener: AdListener2?, val type: Int) : DoubleCallbackAdLoader() {

    private var xyAd: AdPlacement? = null
    private var adListener: AdListener3? = null

    /**
     * Uses the AdListener3 captured here rather than the outer field, and reports the loaded item
     * enriched with AdInfo tracking data through AdItemCopier.
     */
    class XyLoadListener(private val success: () -> Unit, private val adListener: AdListener3?, private val adItem: AdItem, private val fail: (Any) -> Unit) : AdLoadListener<AdInfo> {
        override fun onAdLoaded(adInfo: AdInfo) {
            success.invoke()
            adListener?.onAdLoaded(AdItemCopier.copyWithTrackingInfo(adItem, adInfo))
        }

        override fun onAdLoadFailed(errorCode: Int, message: String?) {
            // In the string template a null message prints as "null"; AdListener3 instead gets the
            // bare code and an empty-string fallback.
            fail.invoke("xyAd:${errorCode}${message}")
            adListener?.onAdFailedToLoad(errorCode.toString(), message ?: "", adItem)
        }
    }

    /**
     * Runs the show caller's success lambda on close, then drops the placement so isReady returns
     * false.
     */
    class XyCloseListener(private val success: () -> Unit, private val ad: XyRewardAd) : AdRewardListener {
        override fun onAdClosed() {
            success.invoke()
            ad.xyAd = null
        }
    }

    override fun load() {
        xyAd = null
    }

    override fun isReady(): Boolean {
        return xyAd != null && xyAd!!.isReady()
    }

    override fun show(activity: Activity, success: () -> Unit) {
        // Does nothing when no placement is held. Display events reach AdListener2 this way: shown
        // as onAdClicked, closed as onAdShown, clicked as onAdLoaded.
        xyAd?.showRewardAd(activity, object : AdShownListener {
            override fun onAdShown(adInfo: AdInfo?) {
                listener?.onAdClicked(AdItemCopier.copyWithTrackingInfo(adItem, adInfo))
            }

            override fun onAdClosed(adInfo: AdInfo?) {
                listener?.onAdShown(this@XyRewardAd.adItem)
            }

            override fun onAdClicked(adInfo: AdInfo?) {
                listener?.onAdLoaded(AdItemCopier.copyWithTrackingInfo(adItem, adInfo))
            }

            override fun onAdRevenue(adInfo: AdInfo?, adRevenueInfo: AdRevenue) {
                // 数据上报，上报广告的收入
                val adLoadInfo = AdLoadInfo()
                adLoadInfo.priceMicros = adRevenueInfo.valueMicros
                adLoadInfo.errorMessage = adRevenueInfo.currencyCode
                // For example, an item with code 101 gives 101 for both ad id and priority; any
                // other code, or a null adItem, gives 100.
                val id = if (adItem?.code == 101) {
                    101
                } else {
                    100
                }
                adLoadInfo.setAdId(id)
                adLoadInfo.setPriority(id)
                adLoadInfo.applyTrackingInfo(adInfo)
                adListener?.onAdLoadStart(adLoadInfo)
            }
        }, XyCloseListener(success, this))
    }

    override fun getAdType(): Int {
        return type
    }

    override fun loadAd(
        context: Activity?,
        adItem: AdItem,
        adListener: AdListener3?,
        success: () -> Unit,
        fail: (Any) -> Unit,
        reward: () -> Unit
    ) {
        this.adItem = adItem
        this.adListener = adListener
        // Built with the application context, not the passed activity; the two flags are whether
        // code is 101 and what RecCleanExposeGate returns for adPos.
        val placement = AdPlacement(
            AppContextHolder.getContext(),
            adItem.key,
            adItem.adPos,
            adItem.code == 101,
            (RecCleanExposeGate.shouldCleanExpose(adItem.adPos))
        )
        xyAd = placement
        // Timing values are copied from adItem and set on the placement before loadAd is called.
        val config = AdDisplayConfig()
        config.showCloseBtnTime = adItem.showCloseBtnTime
        config.autoSkipTime = adItem.autoSkipTime
        config.rewardTime = adItem.rewardTime
        placement.setDisplayConfig(config)
        xyAd!!.loadAd(XyLoadListener(success, adListener, adItem, fail))
    }

    override fun loadAdWithTag(
        context: Activity?,
        adItem: AdItem,
        adListener: AdListener3?,
        success: () -> Unit,
        fail: (Any) -> Unit,
        reward: () -> Unit,
        extra: String?
    ) {
        // Not used by this loader.
    }
}
