// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, not on Maven Central): mediated banner events.
package com.google.android.gms.ads.mediation;

public interface MediationBannerAdCallback extends MediationAdCallback {
    void onAdLeftApplication();
}
