// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, not on Maven Central): preload callback.
package com.google.android.gms.ads.preload;

public interface PreloadCallback {
    void onAdsAvailable(PreloadConfiguration preloadConfig);

    void onAdsExhausted(PreloadConfiguration preloadConfig);
}
