/*
 * Singleton interstitial placement shown when the cloud loading tip is entered. It supplies
 * BasePageBackAd with its unit id, placement tag, page name and remote config.
 */
package com.dordeno.vivashow.ad;

import com.dordeno.vivashow.config.AdConfig;
import com.dordeno.vivashow.config.PageBackAdConfig;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 云端加载 提示框点击进入的内插广告
 */
public final class CloudLoadingTipEnterAd extends BasePageBackAd {

    /**
     * Holds only constants, so every caller can share this one instance.
     */
    @NotNull
    public static final CloudLoadingTipEnterAd INSTANCE = new CloudLoadingTipEnterAd();

    @NotNull
    public static final String EVENT_NAME = "CLOUD_LOADING_TIP_ENTER";
    @NotNull
    public static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000001";
    @NotNull
    public static final String PLACEMENT = "cloud_loading_tip_enter";

    @Nullable
    @Override
    public PageBackAdConfig loadConfig(@Nullable AdAllConfig adAllConfig) {
        // Either missing level of the config chain yields null. Otherwise the result of
        // getCloudLoadingTipEnterAdConfig is returned unchanged, which may also be null.
        if (null != adAllConfig) {
            AdConfig adConfig = adAllConfig.getAdConfig();
            if (null != adConfig) {
                return adConfig.getCloudLoadingTipEnterAdConfig();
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
        // EVENT_NAME doubles as the page name.
        return EVENT_NAME;
    }
}
