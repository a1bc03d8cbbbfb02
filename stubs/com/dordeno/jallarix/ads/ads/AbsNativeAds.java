// Stand-in for the maker's ad mediation library (com.dordeno.jallarix.ads, outside code not in the first commit and
// not served by Maven Central): the members the XY ads adapter (ads/xy/impl) uses. Plain: no fills.
package com.dordeno.jallarix.ads.ads;

import android.content.Context;
import android.view.View;

import com.dordeno.jallarix.ads.cache.AdCache;
import com.dordeno.jallarix.ads.entity.AdConfigParam;
import com.dordeno.jallarix.ads.entity.AdEntity;
import com.dordeno.jallarix.ads.listener.ViewAdsListener;
import com.dordeno.jallarix.ads.views.AdViewInflater;
import com.dordeno.jallarix.ads.views.NativeAdViewWrapper;

/** A native ad of one SDK adapter. */
public abstract class AbsNativeAds<T> {
    protected Context context;
    protected AdConfigParam param;
    protected AdViewInflater inflater;
    public ViewAdsListener viewAdsListener;
    protected AdCache<T> adCache = new AdCache<>();

    public AbsNativeAds(Context context, AdConfigParam param, AdViewInflater inflater) {
        this.context = context;
        this.param = param;
        this.inflater = inflater;
    }

    public abstract void startLoad(int adCount);

    public abstract AdEntity convertToAdEntity(Context context, T ad);

    public abstract View bindAdView(T ad, NativeAdViewWrapper nativeAdViewWrapper);

    public abstract void releaseAd(T ad);

    public abstract String getExtraInfo();

    public abstract void release();
}
