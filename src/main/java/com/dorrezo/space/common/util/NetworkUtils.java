/*
 * Reads connectivity from the active network's capabilities and operator codes from the telephony
 * service, both through the application context. A missing context, service or value becomes a
 * fallback (false, TYPE_NONE or "") rather than a null result, so callers can put the values
 * straight into request fields.
 */
package com.dorrezo.space.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.telephony.TelephonyManager;

/**
 * Network and SIM facts the offerwall sends with its requests, read from the application context.
 */
public final class NetworkUtils {
    public static final int TYPE_NONE = 0;
    public static final int TYPE_WIFI = 1;
    public static final int TYPE_MOBILE = 2;
    public static final int TYPE_ETHERNET = 3;
    public static final int TYPE_OTHER = 4;

    private NetworkUtils() {
    }

    /**
     * Null when there is no context, no connectivity service or no active network. It is also null
     * when reading the network is refused with a SecurityException, as happens without the
     * network-state permission.
     */
    private static NetworkCapabilities capabilities() {
        Context context = ContextUtils.getApplication();
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return null;
        }
        try {
            return cm.getNetworkCapabilities(cm.getActiveNetwork());
        } catch (SecurityException e) {
            return null;
        }
    }

    public static boolean isNetworkAvailable() {
        NetworkCapabilities caps = capabilities();
        // Only tests that the network offers internet, not that the connection has been validated.
        return caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    /**
     * 0 none, 1 Wi-Fi, 2 mobile, 3 ethernet, 4 other.
     */
    public static int getConnectType() {
        NetworkCapabilities caps = capabilities();
        if (caps == null) {
            return TYPE_NONE;
        }
        // The checks run in order, so a network reporting both Wi-Fi and cellular transports gives
        // 1. A network with none of the three, such as Bluetooth alone, gives 4.
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return TYPE_WIFI;
        }
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            return TYPE_MOBILE;
        }
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
            return TYPE_ETHERNET;
        }
        return TYPE_OTHER;
    }

    private static TelephonyManager telephony() {
        Context context = ContextUtils.getApplication();
        return context == null ? null : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /** The registered network's operator name, "" when unknown. */
    public static String getNetworkOperator() {
        TelephonyManager tm = telephony();
        // This is the name of the network the device is registered on, which can differ from the
        // SIM's operator while roaming.
        String name = tm == null ? null : tm.getNetworkOperatorName();
        return name == null ? "" : name;
    }

    /** The registered network's MCC+MNC, "" when unknown. */
    public static String getMCCMNC() {
        TelephonyManager tm = telephony();
        // Comes as one run of digits, the first three being the MCC; for example, MCC 234 with MNC
        // 15 gives "23415".
        String code = tm == null ? null : tm.getNetworkOperator();
        return code == null ? "" : code;
    }

    /** The SIM's MCC+MNC, "" when there is no SIM. */
    public static String getSimOperator() {
        TelephonyManager tm = telephony();
        // Reads the SIM's codes, not the registered network's, so it can differ from getMCCMNC
        // while roaming.
        String code = tm == null ? null : tm.getSimOperator();
        return code == null ? "" : code;
    }

    public static String getNetworkCountryIso() {
        TelephonyManager tm = telephony();
        // A lowercase two-letter ISO 3166 country code for the registered network.
        String iso = tm == null ? null : tm.getNetworkCountryIso();
        return iso == null ? "" : iso;
    }
}
