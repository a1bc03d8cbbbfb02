/*
 * Receives AdMob preload notifications for the configurations that AdmobPreloader passes to
 * MobileAds.startPreload. One handler is called when ads for a configuration become available, the
 * other when they run out.
 */
package com.dordeno.vivashow.ad

import com.google.android.gms.ads.preload.PreloadCallback
import com.google.android.gms.ads.preload.PreloadConfiguration
import java.util.Objects

class AdmobPreloadCallback : PreloadCallback {
    override fun onAdsAvailable(preloadConfig: PreloadConfiguration) {
        val format = Objects.toString(preloadConfig.adFormat)
        val adId = preloadConfig.adUnitId
    }

    override fun onAdsExhausted(preloadConfig: PreloadConfiguration) {
        val format = Objects.toString(preloadConfig.adFormat)
        val adId = preloadConfig.adUnitId
    }
}
