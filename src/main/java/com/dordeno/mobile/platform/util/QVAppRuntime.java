package com.dordeno.mobile.platform.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;

/**
 * Tells how this process started: the first launch after install, or a later one. Worked out once
 * in init by comparing the stored version code with the installed one.
 */
public class QVAppRuntime {

    public enum RunMode {
        FIRST_LAUNCH,
        UPGRADE,
        NORMAL
    }

    private static final String PREF_NAME = "qv_app_runtime";
    private static final String KEY_VERSION_CODE = "last_version_code";

    private static RunMode runMode = RunMode.NORMAL;

    public static synchronized void init(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        long current = 0;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            current = info.getLongVersionCode();
        } catch (Exception e) {
            e.printStackTrace();
        }
        long last = prefs.getLong(KEY_VERSION_CODE, -1);
        if (last == -1) {
            runMode = RunMode.FIRST_LAUNCH;
        } else if (last != current) {
            runMode = RunMode.UPGRADE;
        } else {
            runMode = RunMode.NORMAL;
        }
        prefs.edit().putLong(KEY_VERSION_CODE, current).apply();
    }

    public static boolean isRunMode(RunMode mode) {
        return runMode == mode;
    }
}
