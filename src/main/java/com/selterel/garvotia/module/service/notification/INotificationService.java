/*
 * Declares the notification service contract: identifiers for push channels, message types,
 * payload keys and Android notification channels, plus operations to set up push, manage push
 * tags, show remote and scheduled local notifications, and handle a delivered message. An
 * IPendingIntentCallback can be registered so that an outside party builds the PendingIntent for a
 * given message.
 */
package com.selterel.garvotia.module.service.notification;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;

import com.selterel.garvotia.module.service.notification.push.NotificationMessage;
import com.selterel.garvotia.module.service.notification.push.PushMsgIntent;

import java.util.HashSet;

public interface INotificationService {

    String PUSH_CHANNEL_MIPUSH = "MIPUSH";
    String PUSH_CHANNEL_FCM = "FCM";
    String MESSAGE_TYPE_NOTIFICATION = "notification_msg";
    String MESSAGE_TYPE_DATA = "data_msg";
    String MESSAGE_TYPE_RECALL_PUSH = "recall_push_msg";

    /**
     * google.message_id is the key under which Firebase Cloud Messaging carries its message id.
     */
    String EVENT_FCM_NOTIFICATION_MESSAGE_ID = "google.message_id";
    String EVENT_XY_MESSAGE_ID = "unique_messageid";
    String EVENT_XY_MESSAGE_TYPE = "message_type";
    String EVENT_XY_PUSH_TYPE = "push_type";
    String EVENT_XY_MESSAGE_TAG = "xy_message_tag";
    String EVENT_MESSAGE_ID = "event_message_id";
    String EVENT_TODO_CONTENT = "event_todo_content";
    String EVENT_TODO_CODE = "event_todo_code";
    String EVENT_PUSH_JSON = "push_json";

    String EVENT_MESSAGE_TYPE_UNKNOWN = "unknown";

    /**
     * Action, type tag and fixed id for local notifications, kept apart from remote push messages.
     */
    String PUSH_LOCAL_ACTION = "close_local_notification_action";
    String NOTIFICATION_TYPE_LOCAL = "NOTIFICATION_TYPE_LOCAL";
    int PUSH_LOCAL_MESSAGE_ID = 10000;

    /**
     * Ids of the Android notification channels for default, local push and instant-message
     * notifications.
     */
    String MAST_DEFAULT_CHANNEL = "mast_default_channel";
    String MAST_PUSH_LOCAL_CHANNEL = "mast_push_local_channel";
    String MAST_IM_CHANNEL = "mast_im_channel";

    void init(Context context);

    void setPushTags(HashSet<String> tags);

    void removePushTags(HashSet<String> tags);

    void showNotification(Application context, NotificationMessage notificationMessage, boolean iMessaging, boolean isRecall);

    void showLocalNotification(Context context,
                               NotificationMessage msgData,
                               long scheduleTime,
                               boolean isShowLEDLight);

    void handlerMsgEvent(Activity activity, PushMsgIntent msgItent);

    void setPendingIntentCallback(IPendingIntentCallback intentCallback);

    /**
     * Builds the PendingIntent for a notification from the push intent data and the message being
     * shown.
     */
    interface IPendingIntentCallback {
        PendingIntent getPendingIntent(final Context context, PushMsgIntent msgData, NotificationMessage notification);
    }
}
