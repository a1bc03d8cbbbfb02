package com.dorrezo.space.common.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Versions of this app and of other installed packages, and when this app was installed and first
 * opened (the first call records the open time).
 */
public final class AppUtils {
    private static final String KEY_FIRST_OPEN_TIME = "first_open_time";

    private AppUtils() {
    }

    private static PackageInfo packageInfo(String packageName) {
        Context context = ContextUtils.getApplication();
        if (context == null) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The version code of an installed package, -1 when it is not installed. */
    public static long getVersionCode(String packageName) {
        PackageInfo info = packageInfo(packageName);
        return info == null ? -1 : info.getLongVersionCode();
    }

    /** The version name of an installed package, "" when it is not installed. */
    public static String getVersionName(String packageName) {
        PackageInfo info = packageInfo(packageName);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static String getAppVersionName() {
        Context context = ContextUtils.getApplication();
        return context == null ? "" : getVersionName(context.getPackageName());
    }

    public static long getFirstInstallTime() {
        Context context = ContextUtils.getApplication();
        PackageInfo info = context == null ? null : packageInfo(context.getPackageName());
        return info == null ? 0 : info.firstInstallTime;
    }

    /**
     * When the offerwall first ran in this app; recorded at the first call.
     */
    public static long getFirstOpenTime() {
        Context context = ContextUtils.getApplication();
        if (context == null) {
            return 0;
        }
        String saved = SPUtil.getString(context, KEY_FIRST_OPEN_TIME);
        if (saved != null) {
            try {
                return Long.parseLong(saved);
            } catch (NumberFormatException ignored) {
            }
        }
        long now = System.currentTimeMillis();
        SPUtil.putString(context, KEY_FIRST_OPEN_TIME, String.valueOf(now));
        return now;
    }
}
