/*
 * Adapts an ATRewardVideoAd to DoubleCallbackAdLoader. loadAd builds the SDK object for adItem.key
 * and attaches a TopOnRewardListener. That listener turns SDK callbacks into the success, fail and
 * reward lambdas, into AdListener3 load and revenue reports, and into AdListener2 display events.
 * Readiness needs both a held object and the SDK reporting isAdReady.
 */
package com.dordeno.vivashow.lib.ad.factory

import android.app.Activity
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.rewardvideo.api.ATRewardVideoAd
import com.anythink.rewardvideo.api.ATRewardVideoListener
import com.dordeno.vivashow.lib.ad.AdItem
import com.dordeno.vivashow.lib.ad.AdListener2
import com.dordeno.vivashow.lib.ad.AdListener3
import com.dordeno.vivashow.lib.ad.revenue.AdRevenueCalculator
import com.dordeno.vivashow.lib.ad.utils.AdInfoMapper

class TopOnRewardAd(val listener: AdListener2?, val type: Int) : DoubleCallbackAdLoader() {
    private var rewardVideoAd: ATRewardVideoAd? = null
    private var adListener: AdListener3? = null

    /**
     * Reads adListener, adItem and listener live from the outer instance, but failures and clicks
     * report the adItem captured when this listener was built.
     */
    class TopOnRewardListener(private val success: () -> Unit, private val ad: TopOnRewardAd, private val fail: (Any) -> Unit, private val adItem: AdItem, private val reward: () -> Unit) : ATRewardVideoListener {
        override fun onRewardedVideoAdLoaded() {
            success.invoke()
            ad.adListener?.onAdLoaded(ad.adItem)
        }

        override fun onRewardedVideoAdFailed(error: AdError?) {
            // Nothing is reported unless both the error and its code are non-null; fail gets
            // "topon:<code>" plus one space, and AdListener3 gets the same tag with two.
            error?.let {
                it.code?.let { code ->
                    fail.invoke("topon:${code} ")
                    ad.adListener?.onAdFailedToLoad("topon:${code}  ", it.fullErrorInfo ?: "", adItem)
                }
            }
        }

        /**
         * Play start carries the revenue report to AdRevenueCalculator and AdListener3, and
         * reaches AdListener2 as onAdClicked.
         */
        override fun onRewardedVideoAdPlayStart(info: ATAdInfo?) {
            info?.let {
                //数据上报
                val adLoadInfo = AdInfoMapper.fromAtAdInfo(it)
                AdRevenueCalculator().handleTotalAdRevenue(adLoadInfo)
                ad.adListener?.onAdLoadStart(adLoadInfo)
            }
            ad.listener?.onAdClicked(ad.adItem)
        }

        override fun onRewardedVideoAdPlayEnd(info: ATAdInfo?) {
        }

        override fun onRewardedVideoAdPlayClicked(info: ATAdInfo?) {
            ad.listener?.onAdLoaded(adItem)
        }

        override fun onRewardedVideoAdPlayFailed(error: AdError?, info: ATAdInfo?) {
        }

        override fun onRewardedVideoAdClosed(info: ATAdInfo?) {
            ad.listener?.onAdShown(ad.adItem)
        }

        override fun onReward(info: ATAdInfo?) {
            reward.invoke()
        }

    }

    override fun load() {
        // Detaches the listener from the old SDK object before dropping it, which leaves isReady
        // false until loadAd runs again.
        rewardVideoAd?.setAdListener(null)
        rewardVideoAd = null

    }

    override fun isReady(): Boolean {
        return rewardVideoAd != null && rewardVideoAd!!.isAdReady
    }

    override fun show(activity: Activity, success: () -> Unit) {
        // Does nothing if the activity is finishing or the ad is not ready, and no callback fires
        // in that case.
        if (!activity.isFinishing && rewardVideoAd?.isAdReady == true) {
            rewardVideoAd?.show(activity)
        }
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
        // A null context leaves rewardVideoAd null, so nothing loads, neither success nor fail is
        // invoked, and isReady stays false.
        rewardVideoAd = context?.let { ATRewardVideoAd(it, adItem.key) }
        rewardVideoAd?.setAdListener(TopOnRewardListener(success, this, fail, adItem, reward))
        rewardVideoAd?.load()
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
