// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, not on Maven Central): mediation init callback.
package com.google.android.gms.ads.mediation;

public interface InitializationCompleteCallback {
    void onInitializationSucceeded();

    void onInitializationFailed(String error);
}
