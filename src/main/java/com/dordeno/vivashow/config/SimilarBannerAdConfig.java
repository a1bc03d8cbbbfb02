package com.dordeno.vivashow.config;

import androidx.annotation.Keep;

import com.dordeno.vivashow.lib.ad.BaseChannelAdConfig;
import com.dordeno.vivashow.utils.DateUtils2;

import app.config3.AppPackageUtils;
import appcontext.AppContextHolder;

@Keep
public final class SimilarBannerAdConfig extends BaseChannelAdConfig {

    public SimilarBannerAdConfig() {
        super();
    }

    /**
     * Returns the negation of DateUtils2.isOlderThanHours applied to the app install time.
     */
    private final boolean isNewUser(int newUserProtectionHours) {
        return !DateUtils2.isOlderThanHours(
                AppPackageUtils.getFirstInstallTime(AppContextHolder.getContext(), AppContextHolder.appContext.getPackageName()),
                newUserProtectionHours);
    }

    public final boolean switchIsOn() {
        // All three must hold: the switch reads "open" in any case, the user is not pro, and the
        // user is not new.
        return "open".equalsIgnoreCase(adSwitch) && !isPro() && !isNewUser(getHourNewUserProtection());
    }
}
