// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, not on Maven Central): mediated banner configuration.
package com.google.android.gms.ads.mediation;

import android.content.Context;
import android.os.Bundle;
import com.google.android.gms.ads.AdSize;

public class MediationBannerAdConfiguration extends MediationAdConfiguration {
    private final AdSize adSize;

    public MediationBannerAdConfiguration(Context context, Bundle serverParameters, Bundle mediationExtras, AdSize adSize) {
        super(context, serverParameters, mediationExtras);
        this.adSize = adSize;
    }

    public AdSize getAdSize() { return adSize; }
}
