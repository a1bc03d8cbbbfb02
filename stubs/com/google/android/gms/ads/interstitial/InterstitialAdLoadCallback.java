// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, not on Maven Central): InterstitialAd load callback.
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.AdLoadCallback;

public abstract class InterstitialAdLoadCallback extends AdLoadCallback<InterstitialAd> {
}
