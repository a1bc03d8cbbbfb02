/*
 * Handles AnyThink native ad events for the preview native slot. On impression, it converts the
 * ATAdInfo into the app's impression object and passes it to the revenue calculator. It then
 * builds a string map from that object and sends both the map and the object to AdAnalytics. On
 * click, it sends a fixed-key map holding the placement id. The video start, progress and end
 * callbacks do nothing.
 */
package com.selterel.garvotia.module.tool.editor.misc.preview

import com.anythink.core.api.ATAdInfo
import com.anythink.nativead.api.ATNativeAdView
import com.anythink.nativead.api.ATNativeEventListener
import com.dordeno.vivashow.ad.AdAnalytics
import com.dordeno.vivashow.lib.ad.revenue.AdRevenueCalculator
import com.dordeno.vivashow.lib.ad.utils.AdInfoMapper
import com.privatra.lite.video.editor.page.AdParamsUtils

/**
 * Native 广告事件追踪器
 */
class NativeAdEventTracker : ATNativeEventListener {
    override fun onAdImpressed(view: ATNativeAdView, atAdInfo: ATAdInfo) {
        val impression = AdInfoMapper.fromAtAdInfo(atAdInfo)
        AdRevenueCalculator().handleTotalAdRevenue(impression)
        val params = HashMap<String, String?>()
        params["ad_value_support"] = impression.count.toString()
        params["ad_unit_id"] = impression.adUnitId
        params["result_platform"] = impression.adId
        params["platform"] = impression.priority
        params["display_type"] = "0"
        // putAdValues receives the map built so far, the placement key and value, and the
        // impression; its result is stored under "value".
        params["value"] = AdParamsUtils.putAdValues(params, "placement", "preview_native", impression, "adValue")
        params["currencyCode"] = impression.errorMessage
        params["precisionType"] = impression.ecpm
        params["response_ad_id"] = impression.extraInfo
        AdAnalytics.trackAdImpressionRevenue(params, impression)
    }

    override fun onAdClicked(view: ATNativeAdView, atAdInfo: ATAdInfo) {
        val params = HashMap<String, String>()
        params["ad_source"] = "topon"
        params["ad_format"] = "native"
        params["from"] = "preview_native"
        params["adunit"] = atAdInfo.placementId
        AdAnalytics.trackAdClick(params, null)
    }

    override fun onAdVideoStart(view: ATNativeAdView) {}
    override fun onAdVideoProgress(view: ATNativeAdView, progress: Int) {}
    override fun onAdVideoEnd(view: ATNativeAdView) {}
}
