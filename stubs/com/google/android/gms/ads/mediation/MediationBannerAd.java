// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, not on Maven Central): mediated banner.
package com.google.android.gms.ads.mediation;

import android.view.View;

public interface MediationBannerAd {
    View getView();
}
