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
            WebViewManager manager = WebViewManager.Holder.INSTANCE;
            boolean networkAvailable = NetworkUtils.isNetworkAvailable();
            if (!manager.controllers.isEmpty()) {
                try {
                    // Reload every controller that is waiting for a reload and not in the foreground once the network is back
                    for (PlacementWebController controller : manager.controllers.values()) {
                        if (controller == null || controller.mStatus == ControllerStatus.RESUME
                                || controller.placement == null || !controller.needsReload() || !networkAvailable) {
                            continue;
                        }
                        controller.mStatus = ControllerStatus.INVISIBLE;
                        WebViewManager current = WebViewManager.Holder.INSTANCE;
                        String key = controller.placement.id;
                        if (current.controllers.containsKey(key) && current.controllers.get(key) != null) {
                            current.refresh(key, true);
                        }
                    }
                } catch (Throwable e) {
                    DevLog.logW(StringBuilderUtils.newBuilder("GWebManager notifyConnectChanged error: ")
                            .append(e.getMessage()).toString());
                }
            }
        }
    }

    public static void registerNetworkChangeReceiver(Context context) {
        new NetworkChangeReceiver().register(context);
    }

    public void register(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(this, filter);
    }

    public void unRegister(Context context) {
        context.unregisterReceiver(this);
    }
}
