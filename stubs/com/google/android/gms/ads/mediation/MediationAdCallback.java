// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, not on Maven Central): mediated ad event callback.
package com.google.android.gms.ads.mediation;

public interface MediationAdCallback {
    void reportAdClicked();

    void reportAdImpression();

    void onAdOpened();

    void onAdClosed();
}
