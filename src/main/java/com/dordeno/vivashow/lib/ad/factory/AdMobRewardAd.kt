/*
 * Wraps a Google Mobile Ads RewardedAd for DoubleCallbackAdLoader. loadAd requests an ad for
 * adItem.key and reports the outcome both to the success/fail lambdas and to AdListener3. While an
 * ad is held, its paid events become revenue reports and its full-screen events go to AdListener2.
 * The held ad is cleared after a reward, a dismissal, a failed show or load(), and that is what
 * turns isReady false again.
 */
package com.dordeno.vivashow.lib.ad.factory

import android.app.Activity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.dordeno.vivashow.lib.ad.AdItem
import com.dordeno.vivashow.lib.ad.AdListener2
import com.dordeno.vivashow.lib.ad.AdListener3
import com.dordeno.vivashow.lib.ad.AdLoadInfo
import com.dordeno.vivashow.lib.ad.revenue.AdRevenueCalculator
import com.dordeno.vivashow.lib.ad.utils.AdInfoMapper
import appcontext.AppContextHolder

class AdMobRewardAd(var listener: AdListener2?, val type: Int) : DoubleCallbackAdLoader() {
    /**
     * Non-null exactly while a loaded ad is waiting to be shown; isReady reads this, and only
     * onAdLoaded sets it.
     */
    private var rewardedAd: RewardedAd? = null
    private var adListener: AdListener3? = null

    companion object {
        /**
         * Runs the caller's reward lambda, then drops the ad so isReady is false and a later show
         * cannot reuse it.
         */
        private fun handleReward(reward: () -> Unit, ad: AdMobRewardAd, rewardItem: RewardItem) {
            reward()
            ad.rewardedAd = null
        }
    }

    /**
     * Shared by every ad this instance loads. Events reach AdListener2 under these names: a click
     * as onAdLoaded, the ad appearing as onAdClicked, and dismissal as onAdShown.
     */
    private val fullScreenCallback = object : FullScreenContentCallback() {
        override fun onAdClicked() {
            listener?.onAdLoaded(adItem)
        }

        override fun onAdDismissedFullScreenContent() {
            super.onAdDismissedFullScreenContent()
            rewardedAd = null
            listener?.onAdShown(adItem)
        }

        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            rewardedAd = null
            listener?.onAdError(adError.code)
        }

        override fun onAdImpression() {
        }

        override fun onAdShowedFullScreenContent() {
            listener?.onAdClicked(adItem)
        }
    }

    override fun load() {
        // Only resets state: it drops the held ad and listener, so isReady stays false until
        // loadAd succeeds again.
        rewardedAd = null
        adListener = null
    }

    override fun isReady(): Boolean {
        return rewardedAd != null
    }

    override fun show(activity: Activity, reward: () -> Unit) {
        // The non-null assertion throws NullPointerException when no ad is held, so callers must
        // check isReady first.
        rewardedAd!!.show(activity) { rewardItem ->
            handleReward(reward, this, rewardItem)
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
        this.adListener = adListener
        this.adItem = adItem.copy()
        val loadCallback = object : RewardedAdLoadCallback() {
            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                super.onAdFailedToLoad(loadAdError)
                // Both fail and AdListener3 receive the same tag; for example, code 3 gives
                // "adMob:3" followed by two spaces.
                fail.invoke("adMob:${loadAdError.code}  ")
                this@AdMobRewardAd.adListener?.onAdFailedToLoad("adMob:${loadAdError.code}  ", loadAdError.message ?: "", adItem)
            }

            override fun onAdLoaded(ad: RewardedAd) {
                super.onAdLoaded(ad)
                // Stored before success runs, so a caller that checks isReady inside success
                // already sees true.
                rewardedAd = ad
                success.invoke()
                // Fires for each paid event: the micros value, currency code and precision type
                // are packed into AdLoadInfo, sent to AdRevenueCalculator, then to
                // AdListener3.onAdLoadStart.
                ad.onPaidEventListener = OnPaidEventListener {
                    //ecpm上报
                    val adLoadInfo = AdLoadInfo().apply {
                        this.setAdId(AdInfoMapper.mapAdapterToNetworkId(ad.getResponseInfo()))
                        this.setPriority(2)
                        this.count = 1
                        this.adUnitId = adItem.key
                        this.priceMicros = it.valueMicros
                        this.errorMessage = it.currencyCode // 上报货币类型
                        this.setEcpm(it.precisionType)
                        this.extraInfo = ad.getResponseInfo().responseId
                        this.networkName = ad.getResponseInfo().loadedAdapterResponseInfo?.adSourceName
                    }
                    AdRevenueCalculator().handleTotalAdRevenue(adLoadInfo)
                    this@AdMobRewardAd.adListener?.onAdLoadStart(adLoadInfo)
                }
                ad.setFullScreenContentCallback(fullScreenCallback)
                // Set on the stored item before the listener is told, so onAdLoaded carries the
                // adapter's ad source name.
                this@AdMobRewardAd.adItem?.adNetwork = ad.responseInfo?.loadedAdapterResponseInfo?.adSourceName
                this@AdMobRewardAd.adListener?.onAdLoaded(this@AdMobRewardAd.adItem)
            }
        }
        // Falls back to the application context when no activity is given.
        RewardedAd.load(context ?: AppContextHolder.getContext(), adItem.key, AdRequest.Builder().build(), loadCallback)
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
