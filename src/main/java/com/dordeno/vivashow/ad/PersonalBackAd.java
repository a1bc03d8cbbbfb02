package com.dordeno.vivashow.ad;

import com.dordeno.vivashow.config.AdConfig;
import com.dordeno.vivashow.config.PageBackAdConfig;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Page-back ad singleton for the personal page. It gives BasePageBackAd the personal-back config,
 * the adUnitId constant, adTag as the placement and adName as the page name. Unlike the creator
 * and pay-cancel variants, it exposes its placement string as a public constant.
 */
public final class PersonalBackAd extends BasePageBackAd {

    @NotNull
    public static final PersonalBackAd INSTANCE = new PersonalBackAd(0);

    @NotNull
    public static final String adName = "PERSONAL_CLICK_BACK";

    @NotNull
    public static final String adUnitId = "YOUR_PERSONAL_BACK_AD_UNIT_ID";

    /**
     * Returned by getPlacement, so code can reference the placement without an instance.
     */
    @NotNull
    public static final String adTag = "personal_back";

    public PersonalBackAd() {
    }

    @Nullable
    @Override
    public PageBackAdConfig loadConfig(@Nullable AdAllConfig config) {
        AdConfig adConfig = (config == null ? null : config.getAdConfig());
        return adConfig == null ? null : adConfig.getPersonalBackAdConfig();
    }

    @Override
    @NotNull
    public String getAdUnitId() {
        return adUnitId;
    }

    @Override
    @NotNull
    public String getPlacement() {
        return adTag;
    }

    @Override
    @NotNull
    public String getPageName() {
        return adName;
    }

    public PersonalBackAd(int i) {
    }
}
