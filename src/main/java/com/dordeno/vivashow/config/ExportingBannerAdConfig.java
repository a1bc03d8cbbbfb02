/*
 * Ad config built from fixed base values; it is on only when its switch is OPEN in any case, the
 * user is not pro, and the install time is past the protection hours.
 */
package com.dordeno.vivashow.config;

import androidx.annotation.Keep;

import com.dordeno.vivashow.lib.ad.BaseChannelAdConfig;
import com.dordeno.vivashow.utils.DateUtils2;

import appcontext.AppContextHolder;
import app.config3.AppPackageUtils;

/**
 * <pre>
 *     配置类
 * </pre>
 */
@Keep
public final class ExportingBannerAdConfig extends BaseChannelAdConfig {
    public ExportingBannerAdConfig() {
        super("close", 0, 100, 1, 0, 2);
    }

    /**
     * True while DateUtils2 reports the first install time as not older than the given hours.
     */
    private boolean isNewUser(int hourNewUserProtection) {
        return !DateUtils2.isOlderThanHours(
                AppPackageUtils.getFirstInstallTime(AppContextHolder.getContext(), AppContextHolder.appContext.getPackageName()),
                hourNewUserProtection);
    }

    public boolean switchIsOn() {
        return "OPEN".equalsIgnoreCase(adSwitch) && !isPro() && !isNewUser(getHourNewUserProtection());
    }
}
