/*
 * Serves as the mediation adapter entry point. initialize starts XYAds with debug off and reports
 * success straight away. Each banner or interstitial request gets a new loader object, which is
 * started at once and owns that request's state.
 */
package com.google.ads.mediation.xyads

import android.content.Context
import com.google.android.gms.ads.VersionInfo
import com.google.android.gms.ads.mediation.Adapter
import com.google.android.gms.ads.mediation.InitializationCompleteCallback
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationBannerAd
import com.google.android.gms.ads.mediation.MediationBannerAdCallback
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration
import com.google.android.gms.ads.mediation.MediationConfiguration
import com.google.android.gms.ads.mediation.MediationExtrasReceiver
import com.google.android.gms.ads.mediation.MediationInterstitialAd
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback
import com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration
import com.dordeno.jallarix.ads.xyads.ads.XYAds

class XYAdsCustomEvent : Adapter(), MediationExtrasReceiver {

    /**
     * The SDK version is fixed at 1.0.0, and the adapter version below at 0.0.1.
     */
    override fun getSDKVersionInfo(): VersionInfo {
        return VersionInfo(1, 0, 0)
    }

    override fun getVersionInfo(): VersionInfo {
        return VersionInfo(0, 0, 1)
    }


    override fun initialize(
        ctx: Context,
        callback: InitializationCompleteCallback,
        configs: List<MediationConfiguration>
    ) {
        // Success is reported right after this call returns, and the configs list is not read.
        XYAds.initWithDebug(ctx,false)
        callback.onInitializationSucceeded()
    }

    override fun loadBannerAd(
        configs: MediationBannerAdConfiguration,
        callback: MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback>
    ) {
        // The loader is not kept here. After a successful load, mediation holds it through
        // onSuccess.
        XYAdsBannerCustomEventLoader(configs, callback).loadAd()
    }

    override fun loadInterstitialAd(
        configs: MediationInterstitialAdConfiguration,
        callback: MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback>
    ) {
        XYAdsInterstitialCustomEventLoader(configs, callback).loadAd()
    }

}
