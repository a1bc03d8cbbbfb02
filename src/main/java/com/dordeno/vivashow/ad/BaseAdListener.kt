/*
 * Turns each paid-ad event into one revenue record. onPaidEvent copies fields of the AdLoadInfo
 * into a string map and adds the listener's logFrom as the placement. Unless logFrom is
 * "search_banner", it also adds the four placement ids from AdPlacementIds. It then hands the map
 * and the AdLoadInfo to AdAnalytics.trackAdImpressionRevenue. Subclasses pass logFrom through the
 * constructor and inherit this revenue path.
 */
package com.dordeno.vivashow.ad

import com.google.android.gms.ads.AdValue
import com.privatra.lite.video.editor.page.AdParamsUtils
import com.dordeno.vivashow.lib.ad.AdLoadInfo
import com.dordeno.vivashow.lib.ad.AdPlacementIds
import com.dordeno.vivashow.lib.ad.BannerAdListener

abstract class BaseAdListener(logFromParam: String) : BannerAdListener {
    @JvmField
    val logFrom: String = logFromParam

    override fun onPaidEvent(value: AdValue?, adImpressionRevenue: AdLoadInfo) {
        val params: HashMap<String?, String?> = HashMap<String?, String?>()

        params["ad_value_support"] = adImpressionRevenue.count.toString()
        params["ad_unit_id"] = adImpressionRevenue.adUnitId
        params["platform"] = adImpressionRevenue.priority.toString()
        params["result_platform"] = adImpressionRevenue.adId

        params["display_type"] = "4"
        // The same map is passed into putAdValues, which receives logFrom under "placement", and
        // its return value is then stored under "value".
        params["value"] = AdParamsUtils.putAdValues(
            params,
            "placement",
            logFrom,
            adImpressionRevenue,
            "adValue"
        )
        params["currencyCode"] = adImpressionRevenue.errorMessage
        params["precisionType"] = adImpressionRevenue.ecpm.toString()
        params["response_ad_id"] = adImpressionRevenue.extraInfo
        params["ad_source_instance_name"] = adImpressionRevenue.extra

        // For the "search_banner" source, template_id, category_id, traceId and from are left out
        // of the record.
        if(logFrom != "search_banner"){
        params["template_id"] = AdPlacementIds.appOpenAdId
        params["category_id"] = AdPlacementIds.bannerAdId
        params["traceId"] = AdPlacementIds.interstitialAdId
        params["from"] = AdPlacementIds.rewardAdId
}
        AdAnalytics.trackAdImpressionRevenue(params, adImpressionRevenue)

    }
}
