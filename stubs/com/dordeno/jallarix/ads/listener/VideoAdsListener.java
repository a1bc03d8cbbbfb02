// Stand-in for the maker's ad mediation library (com.dordeno.jallarix.ads, outside code not in the first commit and
// not served by Maven Central): the members the XY ads adapter (ads/xy/impl) uses. Plain: no fills.
package com.dordeno.jallarix.ads.listener;

import com.dordeno.jallarix.ads.entity.AdImpressionRevenue;
import com.dordeno.jallarix.ads.entity.AdPositionInfoParam;

/** Events of a reward video ad. */
public interface VideoAdsListener {
    void onAdStartLoad(AdPositionInfoParam param);

    void onAdLoaded(AdPositionInfoParam param, boolean success, String message);

    void onVideoAdDisplay(AdPositionInfoParam param);

    void onAdImpression(AdPositionInfoParam param);

    void onAdImpressionRevenue(AdPositionInfoParam param, AdImpressionRevenue revenue);

    void onVideoAdDismiss(AdPositionInfoParam param);
}
