// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, not on Maven Central): Ad Manager banner view.
package com.google.android.gms.ads.admanager;

import android.content.Context;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.BaseAdView;

public final class AdManagerAdView extends BaseAdView {
    private AdSize[] adSizes;

    public AdManagerAdView(Context context) {
        super(context);
    }

    public AdSize[] getAdSizes() { return adSizes; }

    public void setAdSizes(AdSize... adSizes) {
        this.adSizes = adSizes;
        if (adSizes != null && adSizes.length > 0) setAdSize(adSizes[0]);
    }

    public void loadAd(AdManagerAdRequest request) {
        super.loadAd(request);
    }
}
