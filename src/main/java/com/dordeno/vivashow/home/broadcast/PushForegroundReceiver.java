/*
 * Reacts to a broadcast asking to close a local notification. Every received action is logged.
 * Only an action equal to "close_local_notification_action", ignoring case, goes further: it posts
 * a close event on the global event bus, cancels the notification with id 10000, and reports a
 * key-value behaviour event carrying the sender's isForeground flag. A null or empty action, or
 * any other action, does nothing more.
 */
package com.dordeno.vivashow.home.broadcast;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dordeno.vivashow.eventbus.EventBusModules;
import com.dordeno.vivashow.eventbus.LocalPushEvent;
import com.dordeno.vivashow.utils.UserBehaviorServiceHolder;

import java.util.HashMap;

import app.log.Logger;

public class PushForegroundReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {


        String action = intent.getAction();
        Logger.log("PushForegroundReceiver", "onReceive: action = " + action);
        if (!TextUtils.isEmpty(action)) {
            if (action.equalsIgnoreCase("close_local_notification_action")) {
                EventBusModules.getGlobalBus().post(new LocalPushEvent("type_close"));


                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                // getSystemService can return null; the cancel is then skipped, but the event bus
                // post and the behaviour event still happen.
                if (manager != null) {
                    // Cancels only a notification posted with id 10000 and no tag.
                    manager.cancel(10000);
                }
                // A missing extra reads as false, so the event then reports "false".
                boolean isForeground = intent.getBooleanExtra("isForeground", false);
                Logger.log("PushForegroundReceiver", "onReceive: isForeground = " + isForeground);

                HashMap<String, String> params = new HashMap<>();
                params.put("isForeground", String.valueOf(isForeground));
                UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(context, "EVENT_LOCAL_NOTIFICAITON_BUTTON_CLOSE_1_0_0", params);

            }
        }
    }
}
