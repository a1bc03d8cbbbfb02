/*
 * Serves rewarded ads that a preloader has already filled and relays the reward to the caller.
 * loadAd stores the revenue listener and checks for an ad now, or once more after two seconds.
 * bindLoadedAd polls the ad; only when one comes back does it invoke success, attach the
 * paid-event handler and full-screen callback, and report the load. show hands the SDK a reward
 * handler that runs the caller's reward callback and clears the held ad. load resets the held ad,
 * the stored listener and the coroutine scope.
 */
package com.dordeno.vivashow.lib.ad.factory

import android.app.Activity
import appcontext.AppContextHolder
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.dordeno.vivashow.lib.ad.AdItem
import com.dordeno.vivashow.lib.ad.AdListener2
import com.dordeno.vivashow.lib.ad.AdListener3
import com.dordeno.vivashow.lib.ad.AdLoadInfo
import com.dordeno.vivashow.lib.ad.revenue.AdRevenueCalculator
import com.dordeno.vivashow.lib.ad.utils.AdInfoMapper
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class RewardAdmobPreloadFactory(
        var listener: AdListener2?,
        private val adType: Int
) : DoubleCallbackAdLoader() {
    private var rewardedAd: RewardedAd? = null
    private var coroutineScope = MainScope()
    /**
     * Used only for the delayed failure report; load clears it, so a failure after a reset reaches
     * no listener.
     */
    private var revenueListener: AdListener3? = null

    override fun load() {
        rewardedAd = null
        revenueListener = null
        coroutineScope.cancel()
    }

    override fun isReady(): Boolean {
        return rewardedAd != null
    }

    override fun show(activity: Activity, reward: () -> Unit) {
        // The caller must check isReady first, because the !! throws when no ad is held.
        rewardedAd!!.show(activity) { rewardItem -> onRewardEarned(reward, this, rewardItem) }
    }

    override fun getAdType(): Int {
        return adType
    }

    val adTypeCode: Int
        get() = adType

    override fun loadAd(activity: Activity?, item: AdItem, mOnAdLoadedListener: AdListener3?,
        success: () -> Unit,
        fail: (errorMsg: Any?) -> Unit,
        reward: () -> Unit) {
        // Stored before any availability check so that the delayed branch can report failure
        // through it.
        revenueListener = mOnAdLoadedListener
        adItem = item.copy()
        if (RewardedAd.isAdAvailable(AppContextHolder.getContext(), item.key)) {
            bindLoadedAd(item, mOnAdLoadedListener, success)

        } else {
            // One recheck is made after 2000 ms; if the ad is still unavailable, fail and
            // onAdFailedToLoad run with the fixed -999 code.
            coroutineScope.launch {
                // The preloader may still be filling; check once more after a short wait
                delay(2000)
                if (RewardedAd.isAdAvailable(AppContextHolder.getContext(), item.key)) {
                    bindLoadedAd(item, mOnAdLoadedListener, success)
                } else {
                    fail("adMob Preload: delay 2s admob preload failed")
                    revenueListener?.onAdFailedToLoad("adMob Preload: -999", "adMob Preload: delay 2s admob preload failed", item)
                }
            }
        }

    }

    override fun loadAdWithTag(activity: Activity?, item: AdItem, mOnAdLoadedListener: AdListener3?,
        success: () -> Unit,
        fail: (errorMsg: Any?) -> Unit,
        reward: () -> Unit,
        extra: String?) {

    }

    private fun bindLoadedAd(item: AdItem, mOnAdLoadedListener: AdListener3?, success: () -> Unit) {
        val polledAd = RewardedAd.pollAd(AppContextHolder.getContext(), item.key)
        rewardedAd = polledAd
        // A null poll leaves rewardedAd null and returns before success, so the caller gets
        // neither success nor fail.
        if (polledAd == null) return

        success.invoke()
        rewardedAd?.run {
            // Passes the polled ad itself, so revenue details come from that ad rather than from
            // the field, which may be cleared by then.
            this.setOnPaidEventListener { reportRevenue(this, item, mOnAdLoadedListener, it) }
            fullScreenContentCallback = this@RewardAdmobPreloadFactory.fullScreenCallback
            adItem?.adNetwork = responseInfo?.loadedAdapterResponseInfo?.adSourceName
            mOnAdLoadedListener?.run {
                onAdLoaded(adItem)
            }
        }
    }

    /**
     * Dismissal reports onAdShown, showing reports onAdClicked, and a click reports onAdLoaded;
     * dismissal and a show failure both drop the held ad so isReady turns false.
     */
    private val fullScreenCallback = object : FullScreenContentCallback() {
        override fun onAdDismissedFullScreenContent() {
            super.onAdDismissedFullScreenContent()
            rewardedAd = null
            listener?.onAdShown(adItem)
        }

        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            rewardedAd = null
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

    /**
     * Clears the ad as soon as the reward lands, so isReady is false even before dismissal;
     * factory and the RewardItem are not read.
     */
    private fun onRewardEarned(reward: () -> Unit, factory: RewardAdmobPreloadFactory, it: RewardItem) {
        reward.invoke()
        rewardedAd = null
    }
}

/**
 * Packs one paid event into an AdLoadInfo with count 1 and priority 2, price micros, the currency
 * code in errorMessage, the precision type as ecpm and the response id. It then hands the info to
 * AdRevenueCalculator and onAdLoadStart.
 */
fun RewardAdmobPreloadFactory.reportRevenue(
    ad: RewardedAd,
    item: AdItem,
    mOnAdLoadedListener: AdListener3?,
    adValue: AdValue
) {
    val info = AdLoadInfo()
    info.setAdId(AdInfoMapper.mapAdapterToNetworkId(ad.responseInfo))
    info.setPriority(2)
    info.count = 1
    info.adUnitId = item.key
    info.priceMicros = adValue.valueMicros
    info.errorMessage = adValue.currencyCode
    info.setEcpm(adValue.precisionType)
    info.extraInfo = ad.responseInfo.responseId
    info.networkName = ad.responseInfo.loadedAdapterResponseInfo?.adSourceName
    AdRevenueCalculator().handleTotalAdRevenue(info)
    mOnAdLoadedListener?.onAdLoadStart(info)
}
