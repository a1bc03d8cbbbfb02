/*
 * Loads and shows a rewarded video ad for one position. loadRewardAd sends a start event and stops
 * early on an empty placement id; otherwise it builds an AdPlacement with display timings from
 * param and reports the load result to videoAdsListener. showRewardAd runs only when the placement
 * is ready and the activity is not finishing. Its show listener records adShowTimeMillis, which
 * close, click, revenue and reward events reuse. Closing drops the placement, so another
 * loadRewardAd is needed before the next show; reset and releaseLoader also drop it.
 */
package ads.xy.impl

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import app.ads.placement.AdPlacement
import ads.AdTracker
import ads.model.AdDisplayConfig
import ads.model.AdInfo
import com.google.gson.Gson
import com.dordeno.jallarix.ads.ads.AbsVideoAds
import com.dordeno.jallarix.ads.entity.AdConfigParam
import com.dordeno.jallarix.ads.entity.AdImpressionRevenue
import com.dordeno.jallarix.ads.entity.AdPositionInfoParam
import com.dordeno.jallarix.ads.utils.VivaAdLog
import com.dordeno.jallarix.ads.xyads.ads.common.AdRevenue
import listener.AdLoadListener
import listener.AdRewardListener
import listener.AdShownListener

class RewardVideoAds(val hostContext: Context, adConfigParam: AdConfigParam) : AbsVideoAds(adConfigParam) {
    /**
     * Null means nothing is loaded, and then isRewardAdReady returns false.
     */
    private var rewardLoader: AdPlacement? = null

    override fun loadRewardAd() {
        videoAdsListener?.onAdStartLoad(AdPositionInfoParam.convertParam(param))
        val placementId = param.decryptPlacementId
        if (TextUtils.isEmpty(placementId)) {
            videoAdsListener?.onAdLoaded(AdPositionInfoParam.convertParam(param),
                false, "placement id is null")
            return
        }

        // Each load replaces any earlier placement, whose reference is dropped.
        rewardLoader = AdPlacement(hostContext, placementId, param.position, param.isXyRecommendAd(),
            AdTracker.instance.shouldShowAd(param.position))
        // The close-button delay, auto-skip time and reward time are copied from param and set
        // before loadAd is called.
        val displayConfig = AdDisplayConfig(0)
        displayConfig.showCloseBtnTime = param.skipEnableCD
        displayConfig.autoSkipTime = param.autoCloseCD
        displayConfig.rewardTime = param.rewardTime
        rewardLoader?.run {
            setDisplayConfig(displayConfig)
            loadAd(object : AdLoadListener<AdInfo> {
                override fun onAdLoaded(adInfo: AdInfo) {
                    VivaAdLog.d("XYAdsRewardAdsImp === onAdLoaded => ${Gson().toJson(adInfo)}")
                    val loadInfo = AdPositionInfoParam.convertParam(param, adInfo.getMaterialId(), adInfo.getAdTraceId())
                    videoAdsListener?.onAdLoaded(loadInfo, true, "success")
                }

                override fun onAdLoadFailed(code: Int, message: String?) {
                    VivaAdLog.d("XYAdsRewardAdsImp === onError >> $code => $message")
                    videoAdsListener?.onAdLoaded(AdPositionInfoParam.convertParam(param), false, message)
                }
            })
        }
    }

    /**
     * Clears both the placement and the show time, unlike releaseLoader.
     */
    override fun reset() {
        rewardLoader = null
        adShowTimeMillis = 0
    }

    override fun showRewardAd(activity: Activity?) {
        // Readiness is checked first, then the activity; both checks return quietly with no
        // callback.
        if (!isRewardAdReady()) return
        if (activity == null || activity.isFinishing) return
        rewardLoader?.run {
            // onAdShowBefore is called before the activity is handed to the placement.
            onAdShowBefore()
            showRewardAd(activity!!, object : AdShownListener {
                override fun onAdShown(adInfo: AdInfo?) {
                    VivaAdLog.d("XYAdsRewardAdsImp === onAdShow")
                    // Set once per show and shared by the close, click, revenue and reward events
                    // that follow.
                    adShowTimeMillis = System.currentTimeMillis()
                    var adInfoParam = AdPositionInfoParam.convertParam(param, null, adShowTimeMillis
                        , adInfo?.getMaterialId(), adInfo?.getAdTraceId())
                    onAdDisplayed(adInfoParam)
                    videoAdsListener?.run {
                        onVideoAdDisplay(adInfoParam)
                        onAdImpression(adInfoParam)
                    }

                    // The impression goes both to videoAdsListener and to the class's own
                    // onAdImpression.
                    onAdImpression(adInfoParam)
                }

                override fun onAdClosed(adInfo: AdInfo?) {
                    VivaAdLog.d("XYAdsRewardAdsImp === onAdClose")
                    var adInfoParam = AdPositionInfoParam.convertParam(param, null, adShowTimeMillis
                        , adInfo?.getMaterialId(), adInfo?.getAdTraceId())

                    onAdDismissed(adInfoParam)
                    videoAdsListener?.run {
                        onVideoAdDismiss(adInfoParam)
                    }

                    // After a close the placement is gone and the time is zeroed, so
                    // isRewardAdReady is false until the next load.
                    rewardLoader = null
                    adShowTimeMillis = 0
                }

                override fun onAdClicked(adInfo: AdInfo?) {
                    VivaAdLog.d("XYAdsRewardAdsImp === onAdClicked")
                    var adInfoParam = AdPositionInfoParam.convertParam(param, null, adShowTimeMillis
                        , adInfo?.getMaterialId(), adInfo?.getAdTraceId())
                    // The qualifier calls the class's onAdClicked, not this listener's method of
                    // the same name.
                    this@RewardVideoAds.onAdClicked(adInfoParam)
                }

                override fun onAdRevenue(adInfo: AdInfo?, adRevenueInfo: AdRevenue) {
                    VivaAdLog.d("XYAdsRewardAdsImp === onPaidEvent => ${adRevenueInfo}")
                    videoAdsListener?.onAdImpressionRevenue(AdPositionInfoParam.convertParam(param,
                        null, adShowTimeMillis, adInfo?.getMaterialId(), adInfo?.getAdTraceId()),
                        AdImpressionRevenue(adRevenueInfo.valueMicros.toInt(), adRevenueInfo.currencyCode,
                            adRevenueInfo.precisionType.ordinal, 2)
                    )
                }
            }, object : AdRewardListener {
                // This onAdClosed from AdRewardListener is where the reward is granted, always as
                // true, with only the show time and no material or trace id.
                override fun onAdClosed() {
                    VivaAdLog.d("XYAdsRewardAdsImp === onVideoReward =>")
                    videoRewardListener?.run {
                        onVideoReward(AdPositionInfoParam.convertParam(param, null, adShowTimeMillis), true)
                    }
                }
            })
        }
    }

    override fun getExtraInfo(): String? = null

    /**
     * True only when a placement exists and its isReady returns true.
     */
    override fun isRewardAdReady(): Boolean = rewardLoader?.isReady() == true

    fun releaseLoader() {
        // Drops the placement but leaves adShowTimeMillis as it was.
        rewardLoader = null
    }
}
