/*
 * Callbacks for banner ads: one load callback for each banner view type (AnyThink, Google Ad
 * Manager, Vungle), a generic view-ready callback, and a paid-event callback whose AdValue may be
 * null.
 */
package com.dordeno.vivashow.lib.ad;

import android.view.View;

import com.anythink.banner.api.ATBannerView;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.vungle.ads.BannerView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface BannerAdListener {
    void onBannerLoaded(@NotNull ATBannerView bannerView);

    void onViewReady(@NotNull View adViewHolder);

    void onAdManagerLoaded(@NotNull AdManagerAdView adView);

    void onVungleBannerLoaded(@NotNull BannerView vungleBanner);

    void onPaidEvent(@Nullable AdValue value, @NotNull AdLoadInfo info);
}
