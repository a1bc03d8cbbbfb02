package com.privatra.lite.video.editor;

import android.app.PendingIntent;
import android.content.Context;

import com.selterel.garvotia.module.service.notification.INotificationService;
import com.selterel.garvotia.module.service.notification.push.NotificationMessage;
import com.selterel.garvotia.module.service.notification.push.PushMsgIntent;

/**
 * Supplies the PendingIntent for a pushed notification by delegating to App.createNotificationPendingIntent;
 * its result, null included, is returned unchanged.
 */
public final class NotificationPendingIntentCallback implements INotificationService.IPendingIntentCallback {
    public NotificationPendingIntentCallback() {
    }

    @Override
    public final PendingIntent getPendingIntent(Context context, PushMsgIntent intent, NotificationMessage message) {
        return App.createNotificationPendingIntent(context, intent, message);
    }

    // The argument is ignored.
    public NotificationPendingIntentCallback(int i) {
    }
}
