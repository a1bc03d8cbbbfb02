/*
 * Ad config whose switch stays off while the user is inside a protection window measured from the
 * app's first install time.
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
public final class CloudLoadingBannerAdConfig extends BaseChannelAdConfig {
    public CloudLoadingBannerAdConfig() {
        super();
    }

    private boolean isNewUser(int hourNewUserProtection) {
        return !DateUtils2.isOlderThanHours(
                AppPackageUtils.getFirstInstallTime(AppContextHolder.getContext(), AppContextHolder.appContext.getPackageName()),
                hourNewUserProtection);
    }

    /**
     * Combines the inherited isOpen with the install-age check; isNewUser is true while DateUtils2
     * reports the install as not older than the given hours.
     */
    public boolean switchIsOn() {
        return isOpen() && !isNewUser(getHourNewUserProtection());
    }
}
