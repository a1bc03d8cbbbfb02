// Stand-in for the maker's ad mediation library (com.dordeno.jallarix.ads, outside code not in the first commit and
// not served by Maven Central): the members the XY ads adapter (ads/xy/impl) uses. Plain: no fills.
package com.dordeno.jallarix.ads.ads;

import android.content.Context;

import com.dordeno.jallarix.ads.entity.AdConfigParam;
import com.dordeno.jallarix.ads.entity.AdPositionInfoParam;
import com.dordeno.jallarix.ads.listener.InterstitialAdsListener;

/** An interstitial ad of one SDK adapter; the hooks are where the library counts shows. */
public abstract class AbsInterstitialAds {
    protected Context context;
    protected AdConfigParam param;
    public InterstitialAdsListener interstitialAdsListener;
    protected long adShowTimeMillis;

    public AbsInterstitialAds(Context context, AdConfigParam param) {
        this.context = context;
        this.param = param;
    }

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
