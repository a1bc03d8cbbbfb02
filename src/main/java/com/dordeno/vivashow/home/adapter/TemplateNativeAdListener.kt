/*
 * Reports native ad events for the list placement. On an impression it maps the SDK ad info to a
 * load record and passes it to a new AdRevenueCalculator. It then sends an impression-revenue
 * event with a field map and that record. On a click it sends a click event with a fixed source,
 * format and origin plus the placement id. The video callbacks do nothing.
 */
package com.dordeno.vivashow.home.adapter

import com.anythink.core.api.ATAdInfo
import com.anythink.nativead.api.ATNativeAdView
import com.anythink.nativead.api.ATNativeEventListener
import com.privatra.lite.video.editor.page.AdParamsUtils
import com.dordeno.vivashow.ad.AdAnalytics
import com.dordeno.vivashow.lib.ad.revenue.AdRevenueCalculator
import com.dordeno.vivashow.lib.ad.utils.AdInfoMapper

class TemplateNativeAdListener : ATNativeEventListener {
    override fun onAdImpressed(view: ATNativeAdView, atAdInfo: ATAdInfo) {
        val adLoadInfo = AdInfoMapper.fromAtAdInfo(atAdInfo)
        val adRevenueCalculator = AdRevenueCalculator()
        adRevenueCalculator.handleTotalAdRevenue(adLoadInfo)
        AdAnalytics.trackAdImpressionRevenue(
            HashMap<String, String?>().apply {
                put("ad_value_support", adLoadInfo.count.toString())
                put("ad_unit_id", adLoadInfo.adUnitId)
                put("result_platform", adLoadInfo.adId)
                put("platform", adLoadInfo.priority)
                put("display_type", "0")
                // adds the placement entry and returns the ad value
                put("value", AdParamsUtils.putAdValues(this, "placement", "list_native", adLoadInfo, "adValue"))
                put("currencyCode", adLoadInfo.errorMessage)
                put("precisionType", adLoadInfo.ecpm)
                put("response_ad_id", adLoadInfo.extraInfo)
            }, adLoadInfo
        )
    }

    override fun onAdClicked(view: ATNativeAdView, atAdInfo: ATAdInfo) {
        // The click event passes null where the impression event passes the load record.
        AdAnalytics.trackAdClick(
            HashMap<String, String?>().apply {
                put("ad_source", "topon")
                put("ad_format", "native")
                put("from", "list_native")
                put("adunit", atAdInfo.placementId)
            }, null
        )
    }

    override fun onAdVideoStart(view: ATNativeAdView) {

    }

    override fun onAdVideoEnd(view: ATNativeAdView) {

    }

    override fun onAdVideoProgress(view: ATNativeAdView, i: Int) {

    }

}
