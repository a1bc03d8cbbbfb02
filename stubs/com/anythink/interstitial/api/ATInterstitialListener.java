// Stand-in for the TopOn/AnyThink ad SDK (com.anythink.*, served only from AnyThink's own repository): interstitial listener.
package com.anythink.interstitial.api;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

public interface ATInterstitialListener {
    void onInterstitialAdLoaded();

    void onInterstitialAdLoadFail(AdError adError);

    void onInterstitialAdClicked(ATAdInfo atAdInfo);

    void onInterstitialAdShow(ATAdInfo atAdInfo);

    void onInterstitialAdClose(ATAdInfo atAdInfo);

    void onInterstitialAdVideoStart(ATAdInfo atAdInfo);

    void onInterstitialAdVideoEnd(ATAdInfo atAdInfo);

    void onInterstitialAdVideoError(AdError adError);
}
