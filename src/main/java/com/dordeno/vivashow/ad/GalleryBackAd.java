/*
 * Singleton interstitial placement for leaving the gallery page with back. It hands BasePageBackAd
 * its unit id, placement tag, page name and config slice.
 */
package com.dordeno.vivashow.ad;

import com.dordeno.vivashow.config.AdConfig;
import com.dordeno.vivashow.config.PageBackAdConfig;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 相册页面，点击返回内插广告
 */
public final class GalleryBackAd extends BasePageBackAd {

    /**
     * Only constants live here, so the single shared instance is enough.
     */
    @NotNull
    public static final GalleryBackAd INSTANCE = new GalleryBackAd();

    @NotNull
    public static final String EVENT_NAME = "GALLERY_CLICK_BACK";
    @NotNull
    public static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000001";
    @NotNull
    public static final String PLACEMENT = "gallery_back";

    @Nullable
    @Override
    public PageBackAdConfig loadConfig(@Nullable AdAllConfig adAllConfig) {
        // Null is returned when adAllConfig or its AdConfig is absent. Otherwise
        // getGalleryBackAdConfig is passed through unchanged, null included.
        if (null != adAllConfig) {
            AdConfig adConfig = adAllConfig.getAdConfig();
            if (null != adConfig) {
                return adConfig.getGalleryBackAdConfig();
            }
        }
        return null;
    }

    @NotNull
    @Override
    public String getAdUnitId() {
        return AD_UNIT_ID;
    }

    @NotNull
    @Override
    public String getPlacement() {
        return PLACEMENT;
    }

    @NotNull
    @Override
    public String getPageName() {
        // EVENT_NAME also serves as the page name.
        return EVENT_NAME;
    }
}
