/*
 * Ad config that adds a debug-only local override and a PackageCheckKt check to the usual switch
 * and pro tests.
 */
package com.dordeno.vivashow.config;

import androidx.annotation.Keep;

import com.dordeno.vivashow.kotlinext.PackageCheckKt;
import com.dordeno.vivashow.lib.ad.BaseChannelAdConfig;

import app.config3.AppConfig;
import app.config3.PreferenceHelper;

import org.jetbrains.annotations.NotNull;

/**
 * <pre>
 *     配置类
 * </pre>
 */
@Keep
public final class H5GameAdConfig extends BaseChannelAdConfig {

    public H5GameAdConfig() {
        super("close", 0, 10, 1, 0, 2);
    }

    @Override
    public boolean isOpen() {
        if(AppConfig.debugEnabled) {
            // In debug mode a stored preference, defaulting to true, can force the ad off before
            // the remote switch is read.
            boolean isOpenMock = PreferenceHelper.storeFor("sp_key_debug_ad").getBoolean("sp_key_debug_ad", true);
            if (!isOpenMock) {
                return false;
            }
        }
        // All three must hold: the switch is OPEN in any case, the user is not pro, and
        // isNotSupportedVersion is false for the protection-hours value.
        return "OPEN".equalsIgnoreCase(adSwitch) && !isPro() && !PackageCheckKt.isNotSupportedVersion(getHourNewUserProtection());
    }
    @Override
    @NotNull
    public String toString() {
        return "H5GameAdConfig(adSwitch='" + adSwitch + "', startFromN=" + getStartFromN() + ", hourNewUserProtection=" + getHourNewUserProtection() + ", maxAdDisplayed=" + getMaxAdDisplayed() + ",";
    }
}
