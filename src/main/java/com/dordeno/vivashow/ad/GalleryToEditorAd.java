/*
 * Singleton interstitial placement for moving from the gallery to the editor. Unlike the other
 * page ads, it can still produce a config when the remote one is missing.
 */
package com.dordeno.vivashow.ad;

import app.config3.AppConfig;

import com.dordeno.vivashow.config.AdConfig;
import com.dordeno.vivashow.config.PageBackAdConfig;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 相册页面->进入编辑页面
 */
public final class GalleryToEditorAd extends BasePageBackAd {

    /**
     * The class holds only constants, so this one instance serves all callers.
     */
    @NotNull
    public static final GalleryToEditorAd INSTANCE = new GalleryToEditorAd();

    @NotNull
    public static final String EVENT_NAME = "GALLERY_TO_EDITOR";
    @NotNull
    public static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000002";
    @NotNull
    public static final String PLACEMENT = "gallery_to_editor";

    @Nullable
    @Override
    public PageBackAdConfig loadConfig(@Nullable AdAllConfig adAllConfig) {
        // A non-null remote config is returned directly. Every null along the chain falls through
        // to the flag check below instead of returning at once.
        if (null != adAllConfig) {
            AdConfig adConfig = adAllConfig.getAdConfig();
            if (null != adConfig) {
                PageBackAdConfig config = adConfig.getGoToEditorAdConfig();
                if (null != config) {
                    return config;
                }
            }
        }
        // 任一开关打开时使用默认配置
        boolean enable = AppConfig.debugEnabled || AppConfig.fromNotification;
        // With neither AppConfig.debugEnabled nor AppConfig.fromNotification set, and no remote
        // config, the result is null.
        if (enable) {
            // A fresh PageBackAdConfig carries whatever defaults its no-argument constructor sets.
            return new PageBackAdConfig();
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
        return EVENT_NAME;
    }
}
