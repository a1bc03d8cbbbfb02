// Stand-in for the TopOn/AnyThink ad SDK (com.anythink.*, served only from AnyThink's own repository): splash listener.
package com.anythink.splashad.api;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

public interface ATSplashAdListener {
    void onAdLoaded(boolean isTimeout);

    void onAdLoadTimeout();

    void onNoAdError(AdError adError);

    void onAdShow(ATAdInfo adInfo);

    void onAdClick(ATAdInfo adInfo);

    void onAdDismiss(ATAdInfo adInfo, ATSplashAdExtraInfo extraInfo);
}
