// Stand-in for the maker's ad mediation library (com.dordeno.jallarix.ads, outside code not in the first commit and
// not served by Maven Central): the members the XY ads adapter (ads/xy/impl) uses. Plain: no fills.
package com.dordeno.jallarix.ads.ads;

import android.content.Context;

import com.dordeno.jallarix.ads.entity.AdConfigParam;
import com.dordeno.jallarix.ads.listener.ViewAdsListener;

/** A banner ad of one SDK adapter. */
public abstract class AbsBannerAds<T> {
    protected Context context;
    protected AdConfigParam param;
    public ViewAdsListener viewAdsListener;
    protected long adShowTimeMillis;

    public AbsBannerAds(Context context, AdConfigParam param) {
        this.context = context;
        this.param = param;
    }
}
