package com.dorrezo.space.common;

import android.text.TextUtils;

import network.NetRemoteConfig;

/**
 * The offerwall's app key and server. The server comes from the app's server setting (the system
 * property {@link NetRemoteConfig#SERVER_URL_PROPERTY}) under the path "dorrezo"; without that
 * setting the host is empty and init fails with error 108.
 */
public final class DorrezoConfiguration {
    private static final String PATH = "dorrezo";
    private static volatile String sdkKey;

    private DorrezoConfiguration() {
    }

    public static String getSdkKey() {
        return sdkKey;
    }

    public static void setSdkKey(String key) {
        sdkKey = key;
    }

    /**
     * The base address the request paths (/init, /lad, /ow/payout, ...) are appended to, without a
     * trailing slash; "" when no server is set.
     */
    public static String getHost() {
        String base = System.getProperty(NetRemoteConfig.SERVER_URL_PROPERTY);
        if (TextUtils.isEmpty(base)) {
            return "";
        }
        return base.endsWith("/") ? base + PATH : base + "/" + PATH;
    }
}
