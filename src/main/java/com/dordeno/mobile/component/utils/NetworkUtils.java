package com.dordeno.mobile.component.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import http.core.HttpCore;

public class NetworkUtils {

    /**
     * Whether the device has a connected network (only Wi-Fi when wifiOnly), through the context
     * HttpCore was initialized with.
     */
    public static boolean isConnected(boolean wifiOnly) {
        Context context = HttpCore.getContext();
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return false;
        }
        return !wifiOnly || info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
