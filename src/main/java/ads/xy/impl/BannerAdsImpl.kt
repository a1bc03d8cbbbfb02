/*
 * Wraps a RefreshingBannerAd behind the AbsBannerAds contract, turning its load, impression, click
 * and revenue callbacks into calls on viewAdsListener with position info built from param. load()
 * must run before getView() can return a view. Each load releases the previous banner and creates
 * a new one, and destroy() releases it and clears the field. adShowTimeMillis is stamped on each
 * impression and reused by the click and revenue reports that follow.
 */
package ads.xy.impl

import android.content.Context
import android.text.TextUtils
import android.view.View
import com.google.gson.Gson
import com.dordeno.jallarix.ads.ads.AbsBannerAds
import com.dordeno.jallarix.ads.entity.AdConfigParam
import com.dordeno.jallarix.ads.entity.AdImpressionRevenue
import com.dordeno.jallarix.ads.entity.AdPositionInfoParam
import com.dordeno.jallarix.ads.utils.VivaAdLog
import com.dordeno.jallarix.ads.xyads.ads.banner.RefreshingBannerAd
import com.dordeno.jallarix.ads.xyads.ads.banner.XYAdBannerView
import com.dordeno.jallarix.ads.xyads.ads.common.AdRevenue
import ads.AdTracker
import ads.model.AdInfo
import listener.AdLoadListener
import listener.AdShownListener

class BannerAdsImpl(ctx: Context, adConfigParam: AdConfigParam) : AbsBannerAds<XYAdBannerView>(ctx, adConfigParam) {
    /**
     * The current banner is null before the first load() and after destroy(), and it is replaced
     * on every load() that gets past the placement check.
     */
    private var bannerAd: RefreshingBannerAd? = null

    fun load() {
        if (viewAdsListener != null) {
            viewAdsListener!!.onAdStartLoad(AdPositionInfoParam.convertParam(param))
        }

        // An empty or null placement id ends the load early with a failed onAdLoaded, so no new
        // banner is built and any earlier banner is left in place.
        val placementId = param.getDecryptPlacementId()
        if (TextUtils.isEmpty(placementId)) {
            if (viewAdsListener != null) {
                viewAdsListener!!.onAdLoaded(AdPositionInfoParam.convertParam(param), false, "placement id is null")
            }
            return
        }

        // 先 filter
        val position = param.position
        val isRecommendAd = param.isXyRecommendAd()
        // The tracker's verdict for this position is taken once per load and passed into the new
        // banner together with the recommend flag.
        val shouldShowAd = AdTracker.instance.shouldShowAd(param.position)
        // The old banner is released before the field is overwritten, so a repeated load() does
        // not leave the earlier instance unreleased.
        bannerAd?.release()
        bannerAd = RefreshingBannerAd(context, placementId, position, isRecommendAd, shouldShowAd)

        // 1.设置自动刷新时间间隔
        if (param.getAutoRefreshSecond() > 0) {
            // Only a positive interval is applied; zero or a negative value leaves
            // RefreshingBannerAd's own refresh interval untouched.
            bannerAd!!.refreshInterval = param.getAutoRefreshSecond()
        }
        bannerAd!!.setListener(object : AdShownListener {
            override fun onAdShown(adInfo: AdInfo?) {
                VivaAdLog.d("XYAdsBannerAdsImp === onAdImpression === ")
                // The time is stamped here so the click and revenue reports after this impression
                // carry the same show time; without an impression first they carry whatever value
                // the field already held.
                adShowTimeMillis = System.currentTimeMillis()
                if (viewAdsListener != null) {
                    viewAdsListener!!.onAdImpression(
                        AdPositionInfoParam.convertParam(param, "", adShowTimeMillis,
                            adInfo?.getMaterialId(), adInfo?.getAdTraceId()))
                }
            }

            override fun onAdClosed(adInfo: AdInfo?) {

            }

            override fun onAdClicked(adInfo: AdInfo?) {
                VivaAdLog.d("XYAdsBannerAdsImp === onAdClicked === ")
                if (viewAdsListener != null) {
                    viewAdsListener!!.onAdClicked(
                        AdPositionInfoParam.convertParam(param, "", adShowTimeMillis,
                            adInfo?.getMaterialId(), adInfo?.getAdTraceId()))
                }
            }

            override fun onAdRevenue(adInfo: AdInfo?, adRevenueInfo: AdRevenue) {
                VivaAdLog.d("XYAdsBannerAdsImp === onPaidEvent => $adRevenueInfo")
                if (viewAdsListener != null) {
                    // The revenue values passed on are the ones adRevenueInfo reports.
                    viewAdsListener!!.onAdImpressionRevenue(
                        AdPositionInfoParam.convertParam(param, "", adShowTimeMillis,
                            adInfo?.getMaterialId(), adInfo?.getAdTraceId()),
                        AdImpressionRevenue(adRevenueInfo.valueMicros.toInt(), adRevenueInfo.currencyCode,
                            adRevenueInfo.precisionType.ordinal, 4)
                    )
                }
            }
        })
        // A successful load reports the ad's material id and trace id. A failure reports the bare
        // position info with the SDK message, and the error code goes only to the log.
        bannerAd!!.loadAd(object : AdLoadListener<AdInfo> {
            override fun onAdLoaded(adInfo: AdInfo) {
                VivaAdLog.d("XYAdsBannerAdsImp === onAdLoaded => " + Gson().toJson(adInfo))
                val adInfoParam = AdPositionInfoParam.convertParam(
                    param, adInfo.getMaterialId(), adInfo.getAdTraceId())
                if (viewAdsListener != null) {
                    viewAdsListener!!.onAdLoaded(adInfoParam, true, "success")
                }
            }

            override fun onAdLoadFailed(errorCode: Int, message: String?) {
                VivaAdLog.d("XYAdsBannerAdsImp === onError >> $errorCode => $message")
                if (viewAdsListener != null) {
                    viewAdsListener!!.onAdLoaded(AdPositionInfoParam.convertParam(param), false, message)
                }
            }
        })
    }

    fun destroy() {
        if (bannerAd != null) {
            bannerAd!!.release()
        }
        bannerAd = null
    }

    /**
     * Returns null until load() has created a banner and again after destroy(); otherwise the
     * banner returns its existing view or builds one.
     */
    fun getView(): View? {
        return if (bannerAd != null) {
            bannerAd!!.getOrCreateBannerView()
        } else null
    }

    fun getAdTypeName(): String {
        return ""
    }
}
