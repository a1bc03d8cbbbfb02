// Stand-in for the maker's ad mediation library (com.dordeno.jallarix.ads, outside code not in the first commit and
// not served by Maven Central): the members the XY ads adapter (ads/xy/impl) uses. Plain: no fills.
package com.dordeno.jallarix.ads.entity;

/** One ad position's settings for one ad type: placement, countdowns, refresh. */
public class AdConfigParam {
    public int adType;
    public int position;
    public String placementId;
    public boolean xyRecommendAd;
    public int autoRefreshSecond;
    public Integer skipEnableCD;
    public Integer autoCloseCD;
    public Integer rewardTime;

    public AdConfigParam(int adType, int position) {
        this.adType = adType;
        this.position = position;
    }

    public String getDecryptPlacementId() {
        return placementId;
    }

    public boolean isXyRecommendAd() {
        return xyRecommendAd;
    }

    public int getAutoRefreshSecond() {
        return autoRefreshSecond;
    }
}
