package com.dordeno.vivashow.ad;

import com.dordeno.vivashow.config.AdConfig;
import com.dordeno.vivashow.config.PageBackAdConfig;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Page-back ad singleton for the pay-cancel page. It gives BasePageBackAd the pay-cancel config
 * from loadConfig, the adUnitId constant and two names: "pay_back" as the placement and
 * "PAY_CLICK_CANCEL" as the page name.
 */
public final class PayCancelBackAd extends BasePageBackAd {

    @NotNull
    public static final PayCancelBackAd INSTANCE = new PayCancelBackAd(0);

    @NotNull
    public static final String adName = "PAY_CLICK_CANCEL";

    @NotNull
    public static final String adUnitId = "YOUR_PAY_CANCEL_AD_UNIT_ID";

    public PayCancelBackAd() {
    }

    @Nullable
    @Override
    public PageBackAdConfig loadConfig(@Nullable AdAllConfig config) {
        AdConfig adConfig = (config == null ? null : config.getAdConfig());
        return adConfig == null ? null : adConfig.getPayCancelAdConfig();
    }

    @Override
    @NotNull
    public String getAdUnitId() {
        return adUnitId;
    }

    @Override
    @NotNull
    public String getPlacement() {
        return "pay_back";
    }

    @Override
    @NotNull
    public String getPageName() {
        return adName;
    }

    public PayCancelBackAd(int i) {
    }
}
