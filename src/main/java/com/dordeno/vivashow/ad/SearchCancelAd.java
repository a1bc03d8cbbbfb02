package com.dordeno.vivashow.ad;

import com.dordeno.vivashow.config.AdConfig;
import com.dordeno.vivashow.config.PageBackAdConfig;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 搜索页面点击取消按钮的内插广告
 */
public final class SearchCancelAd extends BasePageBackAd {

    @NotNull
    public static final SearchCancelAd INSTANCE = new SearchCancelAd();

    @NotNull
    public static final String EVENT_NAME = "SEARCH_CLICK_CANCEL";
    @NotNull
    public static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000003";
    @NotNull
    public static final String PLACEMENT = "search_cancel";

    @Nullable
    @Override
    public PageBackAdConfig loadConfig(@Nullable AdAllConfig adAllConfig) {
        if (null != adAllConfig) {
            AdConfig adConfig = adAllConfig.getAdConfig();
            if (null != adConfig) {
                return adConfig.getSearchCancelAdConfig();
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
        return EVENT_NAME;
    }
}
