// Stand-in for the maker's ad mediation library (com.dordeno.jallarix.ads, outside code not in the first commit and
// not served by Maven Central): the members the XY ads adapter (ads/xy/impl) uses. Plain: no fills.
package com.dordeno.jallarix.ads.entity;

/** A native ad's content as the host shows it. */
public class AdEntity {
    public int adType;
    public String iconUrl;
    public String coverUrl;
    public String description;
    public String title;
    public String callToAction;
    public boolean videoAd;
    public boolean showCTA = true;

    public AdEntity(int adType, String iconUrl, String coverUrl, String description, String title, String callToAction) {
        this.adType = adType;
        this.iconUrl = iconUrl;
        this.coverUrl = coverUrl;
        this.description = description;
        this.title = title;
        this.callToAction = callToAction;
    }

    public void setVideoAd(boolean videoAd) {
        this.videoAd = videoAd;
    }

    public void setShowCTA(boolean showCTA) {
        this.showCTA = showCTA;
    }
}
