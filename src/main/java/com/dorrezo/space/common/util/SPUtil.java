/*
 * Opens the SDK's two private SharedPreferences files by fixed name and reads and writes strings
 * in the main one; every call looks the file up again from the given context.
 */
package com.dorrezo.space.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The offerwall's key/value store: one preferences file for its values (ids, consent, frequency
 * caps) and one for cache times.
 */
public final class SPUtil {
    private static final String PREFS_NAME = "dorrezo_sp";
    private static final String CACHE_TIME_PREFS_NAME = "dorrezo_cache_time";

    private SPUtil() {
    }

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static SharedPreferences getCacheTimePreferences(Context context) {
        return context.getSharedPreferences(CACHE_TIME_PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        // Null when the key is absent, which ReferrerManager's empty check treats as not stored
        // yet.
        return getPreferences(context).getString(key, null);
    }

    public static void putString(Context context, String key, String value) {
        // apply changes memory at once and writes to disk in the background, so a read right after
        // sees the value.
        getPreferences(context).edit().putString(key, value).apply();
    }
}
