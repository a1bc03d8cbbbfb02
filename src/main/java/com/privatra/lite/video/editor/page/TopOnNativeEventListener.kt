/*
 * Reports TopOn native ad impressions and clicks to AdAnalytics for the splash guide native
 * placement, and leaves the video callbacks empty. On an impression, the ATAdInfo is mapped with
 * AdInfoMapper, added to the revenue total and sent as a string map together with the mapped info.
 * A click sends a small map of source, format, placement and ids.
 */
package com.privatra.lite.video.editor.page

import com.anythink.core.api.ATAdInfo
import com.anythink.nativead.api.ATNativeAdView
import com.anythink.nativead.api.ATNativeEventListener
import com.dordeno.vivashow.ad.AdAnalytics
import com.dordeno.vivashow.lib.ad.revenue.AdRevenueCalculator
import com.dordeno.vivashow.lib.ad.utils.AdInfoMapper

class TopOnNativeEventListener : ATNativeEventListener {
    override fun onAdImpressed(view: ATNativeAdView, atAdInfo: ATAdInfo) {
        val adInfo = AdInfoMapper.fromAtAdInfo(atAdInfo)
        AdRevenueCalculator().handleTotalAdRevenue(adInfo)
        val revenueParams = HashMap<String?, String?>()
        // The map values are copied from the mapped adInfo fields under these keys; display_type
        // is always "0".
        revenueParams["ad_value_support"] = adInfo.count.toString()
        revenueParams["ad_unit_id"] = adInfo.adUnitId
        revenueParams["result_platform"] = adInfo.adId
        revenueParams["platform"] = adInfo.priority
        revenueParams["display_type"] = "0"
        // putAdValues receives the map being built plus the placement and key names, and its
        // return value is stored under "value".
        revenueParams["value"] = AdParamsUtils.putAdValues(
            revenueParams,
            "placement",
            "splash_ad_guide_native",
            adInfo,
            "adValue"
        )
        revenueParams["currencyCode"] = adInfo.errorMessage
        revenueParams["precisionType"] = adInfo.ecpm
        revenueParams["response_ad_id"] = adInfo.extraInfo
        AdAnalytics.trackAdImpressionRevenue(revenueParams, adInfo)
    }

    /**
     * Click tracking reads ATAdInfo directly, without AdInfoMapper, and passes null as the second
     * argument.
     */
    override fun onAdClicked(view: ATNativeAdView, atAdInfo: ATAdInfo) {
        val params = HashMap<String?, String?>()
        params["ad_source"] = "topon"
        params["ad_format"] = "native"
        params["from"] = "splash_ad_guide_native"
        params["adunit"] = atAdInfo.placementId
        // orEmpty turns a null showId into an empty string.
        params["response_ad_id"] = atAdInfo.showId.orEmpty()
        AdAnalytics.trackAdClick(params, null)
    }

    /**
     * The video start, end and progress events are accepted but not reported.
     */
    override fun onAdVideoStart(view: ATNativeAdView) {
    }

    override fun onAdVideoEnd(view: ATNativeAdView) {
    }

    override fun onAdVideoProgress(view: ATNativeAdView, progress: Int) {
    }
}
