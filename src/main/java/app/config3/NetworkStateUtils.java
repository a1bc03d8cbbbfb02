package app.config3;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state checks of the app's pages.
 */
public class NetworkStateUtils {

    /**
     * Whether a network is connected. With a type (ConnectivityManager.TYPE_*), only a connected
     * network of that type counts; null takes any.
     */
    public static boolean isNetworkAvailable(Context context, Integer type) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return false;
        }
        return type == null || info.getType() == type;
    }
}
