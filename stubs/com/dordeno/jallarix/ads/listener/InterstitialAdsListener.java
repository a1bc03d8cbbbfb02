// Stand-in for the maker's ad mediation library (com.dordeno.jallarix.ads, outside code not in the first commit and
// not served by Maven Central): the members the XY ads adapter (ads/xy/impl) uses. Plain: no fills.
package com.dordeno.jallarix.ads.listener;

import com.dordeno.jallarix.ads.entity.AdImpressionRevenue;
import com.dordeno.jallarix.ads.entity.AdPositionInfoParam;

/** Events of an interstitial ad. */
public interface InterstitialAdsListener {
    void onAdStartLoad(AdPositionInfoParam param);

    void onAdLoaded(AdPositionInfoParam param, boolean success, String message);

    void onAdDisplay(AdPositionInfoParam param);

    void onAdImpression(AdPositionInfoParam param);

    void onAdDismiss(AdPositionInfoParam param);

    void onAdImpressionRevenue(AdPositionInfoParam param, AdImpressionRevenue revenue);
}
