/*
 * Reports whether the active network claims internet capability. It returns false when the
 * context, the service, the network or its capabilities are null, and on any Throwable, which is
 * logged with its stack trace.
 */
package app.dorrezo.sdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.util.Log;

import com.dorrezo.space.common.util.ContextUtils;
import com.dorrezo.space.common.util.log.DevLog;

public class NetworkUtils2 {
    public static boolean isNetworkAvailable() {
        try {
            Context context = ContextUtils.getApplication();
            if (context == null) return false;

            ConnectivityManager cm = (ConnectivityManager)
                    context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) return false;

            // Only the active network is checked, so a device whose default network is down
            // reports false even if another network exists.
            Network network = cm.getActiveNetwork();
            if (network == null) return false;

            NetworkCapabilities capabilities = cm.getNetworkCapabilities(network);
            if (capabilities == null) return false;

            // 核心: 有互联网能力
            return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);

        } catch (Throwable e) {
            DevLog.logW(StringBuilderUtils.newBuilder("isNetworkAvailable error: ").append(Log.getStackTraceString(e)).toString());
            return false;
        }
    }
}
