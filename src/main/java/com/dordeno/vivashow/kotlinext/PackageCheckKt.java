/*
 * Returns the negation of DateUtils2.isOlderThanHours, applied to this package's last-update time
 * from AppPackageUtils and to the given number of hours.
 */
package com.dordeno.vivashow.kotlinext;

import app.config3.AppPackageUtils;

import com.dordeno.vivashow.utils.DateUtils2;

import appcontext.AppContextHolder;

public final class PackageCheckKt {
    public static final boolean isNotSupportedVersion(int hours) {
        return !DateUtils2.isOlderThanHours(
                AppPackageUtils.getLastUpdateTime(AppContextHolder.getContext(), AppContextHolder.context.getPackageName()),
                hours);
    }
}
