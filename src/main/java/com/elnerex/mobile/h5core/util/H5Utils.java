/*
 * Reads Bundle values loosely. getString turns any stored type into text, and getBoolean accepts a
 * Boolean or the strings true and YES in any case. A null bundle or a missing key gives the
 * default.
 */
package com.elnerex.mobile.h5core.util;

import android.os.Bundle;

/**
 * Typed reads of page params; a missing bundle or key gives the default.
 */
public final class H5Utils {
    private H5Utils() {
    }

    public static String getString(Bundle bundle, String key, String defaultValue) {
        if (bundle == null) {
            return defaultValue;
        }
        Object value = bundle.get(key);
        return value == null ? defaultValue : String.valueOf(value);
    }

    public static String getString(Bundle bundle, String key) {
        return getString(bundle, key, "");
    }

    public static boolean getBoolean(Bundle bundle, String key, boolean defaultValue) {
        if (bundle == null) {
            return defaultValue;
        }
        Object value = bundle.get(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof String) {
            // Any other string, such as "no" or "1", gives false rather than the default; other
            // types give the default.
            return "true".equalsIgnoreCase((String) value) || "YES".equalsIgnoreCase((String) value);
        }
        return defaultValue;
    }
}
