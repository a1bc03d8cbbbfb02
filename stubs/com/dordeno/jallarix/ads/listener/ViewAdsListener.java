// Stand-in for the maker's ad mediation library (com.dordeno.jallarix.ads, outside code not in the first commit and
// not served by Maven Central): the members the XY ads adapter (ads/xy/impl) uses. Plain: no fills.
package com.dordeno.jallarix.ads.listener;

import com.dordeno.jallarix.ads.entity.AdCloseReason;
import com.dordeno.jallarix.ads.entity.AdImpressionRevenue;
import com.dordeno.jallarix.ads.entity.AdPositionInfoParam;

import java.util.List;

/** Events of a banner or native ad. */
public interface ViewAdsListener {
    void onAdStartLoad(AdPositionInfoParam param);

    void onAdLoaded(AdPositionInfoParam param, boolean success, String message);

    void onAdImpression(AdPositionInfoParam param);

    void onAdClicked(AdPositionInfoParam param);

    void onAdImpressionRevenue(AdPositionInfoParam param, AdImpressionRevenue revenue);

    void onCloseBtnClick(AdPositionInfoParam param, List<AdCloseReason> reasons);
}
