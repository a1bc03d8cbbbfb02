/*
 * Drives an InterstitialAd2 for one configured position. load() builds the ad with display timings
 * taken from param and reports the outcome. show() presents the ad once it is ready and relays its
 * callbacks both to the AbsInterstitialAds hooks and to interstitialAdsListener. interstitialAd
 * and adShowTimeMillis are the shared state: closing the ad, reset() and releaseAd() drop the ad,
 * so isReady() turns false and a new load() is needed before the next show().
 */
package ads.xy.impl

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import com.google.gson.Gson
import com.dordeno.jallarix.ads.ads.AbsInterstitialAds
import com.dordeno.jallarix.ads.entity.AdConfigParam
import com.dordeno.jallarix.ads.entity.AdImpressionRevenue
import com.dordeno.jallarix.ads.entity.AdPositionInfoParam
import com.dordeno.jallarix.ads.utils.VivaAdLog
import com.dordeno.jallarix.ads.xyads.ads.common.AdRevenue
import ads.AdTracker
import ads.interstitial.InterstitialAd2
import ads.model.AdDisplayConfig
import ads.model.AdInfo
import listener.AdLoadListener
import listener.AdShownListener

class InterstitialAdsImpl(ctx: Context, adConfigParam: AdConfigParam) :
    AbsInterstitialAds(ctx, adConfigParam) {
    /**
     * Set by load(); cleared on close, by reset() and by releaseAd().
     */
    private var interstitialAd: InterstitialAd2? = null

    fun load() {
        if (interstitialAdsListener != null) {
            interstitialAdsListener.onAdStartLoad(AdPositionInfoParam.convertParam(param))
        }

        // An empty placement id fails the load through onAdLoaded and leaves any existing
        // interstitialAd untouched.
        val placementId = param.getDecryptPlacementId()
        if (TextUtils.isEmpty(placementId)) {
            if (interstitialAdsListener != null) {
                interstitialAdsListener.onAdLoaded(AdPositionInfoParam.convertParam(param), false, "placement id is null")
            }
            return
        }

        // 先 filter
        val position = param.position
        val isRecommendAd = param.isXyRecommendAd
        val shouldShowAd = AdTracker.instance.shouldShowAd(param.position)
        interstitialAd = InterstitialAd2(context, placementId, position, isRecommendAd, shouldShowAd)
        val adDisplayConfig = AdDisplayConfig()
        // The close-button delay comes from skipEnableCD and the auto-close delay from
        // autoCloseCD; both are set on the ad before loadAd is called.
        adDisplayConfig.showCloseBtnTime = param.skipEnableCD
        adDisplayConfig.autoSkipTime = param.autoCloseCD
        interstitialAd!!.setDisplayConfig(adDisplayConfig)
        interstitialAd!!.loadAd(object : AdLoadListener<AdInfo> {
            override fun onAdLoaded(adInfo: AdInfo) {
                VivaAdLog.d("XYAdsInterAds === onAdLoaded => " + Gson().toJson(adInfo))
                val adInfoParam = AdPositionInfoParam.convertParam(
                    param, adInfo.getMaterialId(), adInfo.getAdTraceId())
                if (interstitialAdsListener != null) {
                    interstitialAdsListener.onAdLoaded(adInfoParam, true, "success")
                }
            }

            // The failure report carries only the message; the error code reaches the log but not
            // the listener.
            override fun onAdLoadFailed(errorCode: Int, message: String?) {
                VivaAdLog.d("XYAdsInterAds === onError >> $errorCode => $message")
                if (interstitialAdsListener != null) {
                    interstitialAdsListener.onAdLoaded(
                        AdPositionInfoParam.convertParam(param),
                        false,
                        message
                    )
                }
            }
        })
    }

    /**
     * Leaves the same state as the close callback does: no ad and a zero show time.
     */
    fun reset() {
        interstitialAd = null
        adShowTimeMillis = 0
    }

    /**
     * Returns false when no ad exists; otherwise it defers to the ad's own readiness.
     */
    fun isReady(): Boolean {
        return if (interstitialAd != null) {
            interstitialAd!!.isAdReady()
        } else false
    }

    /**
     * Unlike reset(), this keeps adShowTimeMillis as it is.
     */
    fun releaseAd() {
        interstitialAd = null
    }

    /**
     * Nothing happens unless an ad is ready and the activity is present and not finishing;
     * onAdShowBefore() runs only after these checks pass.
     */
    fun show(activity: Activity?) {
        if (isReady() == false) {
            return
        }
        if (activity == null || activity.isFinishing) {
            return
        }

        if (interstitialAd == null) return

        onAdShowBefore()

        // 广告展示之后，在 onAdImpression() 回调中触发 onAdDisplayed,onAdImpression 逻辑
        interstitialAd!!.showAd(activity!!, object : AdShownListener {
            override fun onAdShown(adInfo: AdInfo?) {
                VivaAdLog.d("XYAdsInterAds === onAdShow")
                // The time is stamped first so every report built after it carries the time. The
                // base hooks then run before the listener, first for display and then for
                // impression.
                adShowTimeMillis = System.currentTimeMillis()
                val adInfoParam = AdPositionInfoParam.convertParam(
                    param, null, adShowTimeMillis,
                    adInfo?.getMaterialId(), adInfo?.getAdTraceId()
                )
                onAdDisplayed(adInfoParam)

                if (interstitialAdsListener != null) {
                    interstitialAdsListener.onAdDisplay(adInfoParam)
                }

                this@InterstitialAdsImpl.onAdImpression(adInfoParam)
                if (interstitialAdsListener != null) {
                    interstitialAdsListener.onAdImpression(adInfoParam)
                }
            }

            override fun onAdClosed(adInfo: AdInfo?) {
                VivaAdLog.d("XYAdsInterAds === onAdClose")
                val adInfoParam = AdPositionInfoParam.convertParam(
                    param, null, adShowTimeMillis,
                    adInfo?.getMaterialId(), adInfo?.getAdTraceId()
                )
                onAdDismissed(adInfoParam)

                if (interstitialAdsListener != null) {
                    interstitialAdsListener.onAdDismiss(adInfoParam)
                }

                // reset
                interstitialAd = null
                adShowTimeMillis = 0
            }

            override fun onAdClicked(adInfo: AdInfo?) {
                VivaAdLog.d("XYAdsInterAds === onAdClicked")
                val adInfoParam = AdPositionInfoParam.convertParam(
                    param, null, adShowTimeMillis,
                    adInfo?.getMaterialId(), adInfo?.getAdTraceId()
                )
                // Clicks go only to the base onAdClicked hook, not straight to
                // interstitialAdsListener.
                this@InterstitialAdsImpl.onAdClicked(adInfoParam)
            }

            // Revenue is reported only when a listener exists, with the values adRevenueInfo reports.
            override fun onAdRevenue(adInfo: AdInfo?, adRevenueInfo: AdRevenue) {
                VivaAdLog.d("XYAdsInterAds === onPaidEvent => $adRevenueInfo")
                if (interstitialAdsListener != null) {
                    // valueMicros is narrowed to Int and precision is sent as its ordinal; the
                    // last argument here is 2, where the banner sends 4.
                    val adImpressionRevenue = AdImpressionRevenue(
                        adRevenueInfo.valueMicros.toInt(), adRevenueInfo.currencyCode,
                        adRevenueInfo.precisionType.ordinal, 2
                    )
                    val adInfoParam = AdPositionInfoParam.convertParam(
                        param, null, adShowTimeMillis,
                        adInfo?.getMaterialId(), adInfo?.getAdTraceId()
                    )
                    interstitialAdsListener.onAdImpressionRevenue(adInfoParam, adImpressionRevenue)
                }
            }
        })
    }

    fun getPlacementTag(): String? {
        return null
    }
}
