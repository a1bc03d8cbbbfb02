/*
 * Page-back ad singleton that plugs fixed identity strings and a config lookup into
 * BasePageBackAd. The base class takes the creator-back page config from loadConfig, the unit id
 * from getAdUnitId and the names from getPlacement and getPageName.
 */
package com.dordeno.vivashow.ad;

import com.dordeno.vivashow.config.AdConfig;
import com.dordeno.vivashow.config.PageBackAdConfig;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CreatorBackAd extends BasePageBackAd {

    @NotNull
    public static final CreatorBackAd INSTANCE = new CreatorBackAd(0);

    @NotNull
    public static final String adName = "CREATOR_BACK";

    @NotNull
    public static final String adUnitId = "YOUR_CREATOR_BACK_AD_UNIT_ID";

    public CreatorBackAd() {
    }

    @Nullable
    @Override
    public PageBackAdConfig loadConfig(@Nullable AdAllConfig config) {
        AdConfig adConfig = (config == null ? null : config.getAdConfig());
        return adConfig == null ? null : adConfig.getBackCreatorAdConfig();
    }

    @Override
    @NotNull
    public String getAdUnitId() {
        return adUnitId;
    }

    @Override
    @NotNull
    public String getPlacement() {
        // Literal placement tag. It differs from adName, which getPageName returns.
        return "creator_back";
    }

    @Override
    @NotNull
    public String getPageName() {
        return adName;
    }

    public CreatorBackAd(int i) {
    }
}
