// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, not on Maven Central): mediated interstitial.
package com.google.android.gms.ads.mediation;

import android.content.Context;

public interface MediationInterstitialAd {
    void showAd(Context context);
}
