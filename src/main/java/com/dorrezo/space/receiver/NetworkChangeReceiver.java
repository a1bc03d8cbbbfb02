/*
 * Reloads web controllers whose page failed while the network was down, once a connectivity
 * broadcast arrives. onReceive walks the shared WebViewManager map. It skips controllers that are
 * null, resumed, without a placement config or not in a pager error, and refreshes the rest by
 * placement id. registerNetworkChangeReceiver keeps one static receiver bound to the application
 * context.
 */
package com.dorrezo.space.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import androidx.annotation.Keep;

import app.dorrezo.sdk.StringBuilderUtils;
import app.dorrezo.sdk.PlacementWebController;
import app.dorrezo.sdk.WebViewManager;

import com.dorrezo.space.common.util.NetworkUtils;
import com.dorrezo.space.common.util.log.DevLog;
import com.dorrezo.space.web.ControllerStatus;

@Keep
public class NetworkChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) return;
        if (TextUtils.equals(intent.getAction(), ConnectivityManager.CONNECTIVITY_ACTION)) {
            WebViewManager manager = WebViewManager.InstanceHolder.INSTANCE;
            boolean networkAvailable = NetworkUtils.isNetworkAvailable();
            if (!manager.webViews.isEmpty()) {
                try {
                    // Reload every controller that is waiting for a reload and not in the foreground once the network is back
                    for (PlacementWebController controller : manager.webViews.values()) {
                        // While the network is unavailable every controller is skipped, so a
                        // disconnect broadcast reloads nothing.
                        if (controller == null || controller.mStatus == ControllerStatus.RESUME
                                || controller.placementConfig == null || !controller.isPagerError() || !networkAvailable) {
                            continue;
                        }
                        // The status is reset to INVISIBLE before the refresh, so a controller in
                        // error leaves that state as it reloads.
                        controller.mStatus = ControllerStatus.INVISIBLE;
                        WebViewManager current = WebViewManager.InstanceHolder.INSTANCE;
                        String key = controller.placementConfig.id;
                        // The id is looked up again so refreshWebView is called only for an id
                        // that still maps to a non-null controller.
                        if (current.webViews.containsKey(key) && current.webViews.get(key) != null) {
                            current.refreshWebView(key, true);
                        }
                    }
                } catch (Throwable e) {
                    // Any Throwable from one controller ends the whole pass; it is only logged as
                    // a warning and never leaves onReceive.
                    DevLog.logW(StringBuilderUtils.newBuilder("GWebManager notifyConnectChanged error: ")
                            .append(e.getMessage()).toString());
                }
            }
        }
    }

    private static NetworkChangeReceiver sReceiver;

    /**
     * Synchronized together with the null check, so concurrent callers create and register at most
     * one receiver; the application context keeps it independent of any activity.
     */
    public static synchronized void registerNetworkChangeReceiver(Context context) {
        if (sReceiver != null) return;
        sReceiver = new NetworkChangeReceiver();
        sReceiver.register(context.getApplicationContext());
    }

    public void register(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(this, filter);
    }

    /**
     * unregisterReceiver throws IllegalArgumentException if this receiver isn't registered with
     * that context, so pass the same context used to register.
     */
    public void unRegister(Context context) {
        context.unregisterReceiver(this);
    }
}
