// Stand-in for the maker's ad mediation library (com.dordeno.jallarix.ads, outside code not in the first commit and
// not served by Maven Central): the members the XY ads adapter (ads/xy/impl) uses. Plain: no fills.
package com.dordeno.jallarix.ads.ads;

import android.app.Activity;

import com.dordeno.jallarix.ads.entity.AdConfigParam;
import com.dordeno.jallarix.ads.entity.AdPositionInfoParam;
import com.dordeno.jallarix.ads.listener.VideoAdsListener;
import com.dordeno.jallarix.ads.listener.VideoRewardListener;

/** A reward video ad of one SDK adapter; the hooks are where the library counts shows. */
public abstract class AbsVideoAds {
    protected AdConfigParam param;
    public VideoAdsListener videoAdsListener;
    public VideoRewardListener videoRewardListener;
    protected long adShowTimeMillis;

    public AbsVideoAds(AdConfigParam param) {
        this.param = param;
    }

    public abstract void loadRewardAd();

    public abstract void reset();

    public abstract void showRewardAd(Activity activity);

    public abstract String getExtraInfo();

    public abstract boolean isRewardAdReady();

    public void onAdShowBefore() {
    }

    public void onAdDisplayed(AdPositionInfoParam param) {
    }

    public void onAdImpression(AdPositionInfoParam param) {
    }

    public void onAdDismissed(AdPositionInfoParam param) {
    }

    public void onAdClicked(AdPositionInfoParam param) {
    }
}
