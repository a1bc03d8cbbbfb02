package com.dordeno.vivashow.home.manager;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.dordeno.vivashow.eventbus.EventBusModules;
import com.dordeno.vivashow.eventbus.TextHolder;
import com.dordeno.vivashow.home.R;
import com.dordeno.vivashow.home.page.MainActivity;
import com.dordeno.vivashow.utils.AppProcessUtils;
import com.dordeno.vivashow.utils.TodoCodeHandler;
import com.dordeno.vivashow.utils.UserBehaviorServiceHolder;
import com.selterel.garvotia.module.service.notification.INotificationService;
import com.selterel.garvotia.module.service.notification.push.NotificationMessage;
import com.selterel.garvotia.module.service.notification.push.PushMsgIntent;
import com.selterel.garvotia.module.service.update.IImageLoadSuccess;

import app.config3.AppConfig;
import app.json.RemoteConfigManager;
import app.log.Logger;
import app.push.PushManager;
import todoevent.PushTodoEvent;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationAppMgr {

    public static final String MSG_TYPE_KEY = "msg_type";

    public static final String TAG = "NotificationAppMgr";

    /**
     * Values of NotificationMessage.getMsgStyle; sendMultipleStyleCustomNotification compares only
     * against STYLE_ONE, so any other value gets the two layouts.
     */
    public static final int STYLE_ONE = 1;
    public static final int STYLE_TWO = 2;

    /**
     * Tap intent of the most recent push handled by showNotification and returned by
     * getPendingIntent; it is null until the first one and overwritten by each later call.
     */
    public static PendingIntent pendingIntent;

    /**
     * Supplies the tap PendingIntent for each push; set through setPendingIntentCallback, and
     * showNotification dereferences it without a null check, so it must be set before the first
     * push.
     */
    public static INotificationService.IPendingIntentCallback pendingIntentCallback;

    public static PendingIntent getPendingIntent() {
        return pendingIntent;
    }

    /**
     * Public entry to the custom layout path, called by the image listener in showNotification
     * with both bitmaps loaded.
     */
    public static void sendMultipleStyleNotification(Context context, NotificationMessage msg, Bitmap bitmap,
                                                     Bitmap itemMainBitmap, PendingIntent pendingIntent) {
        sendMultipleStyleCustomNotification(context, msg, bitmap, itemMainBitmap, pendingIntent);
    }

    /**
     * Public entry to the plain style path; a null bitmap makes it use the bundled large icon.
     */
    public static void sendNormalNotification(Context context, NotificationMessage msg, Bitmap bitmap,
                                              PendingIntent pendingIntent) {
        sendNomalNotification(context, msg, bitmap, pendingIntent);
    }

    /**
     * Posts the local reminder only once the image at msg's image URL has loaded; on failure
     * nothing is shown or logged. The fixed id 10000 means each new local reminder replaces the
     * previous one, and the show event carries videoId with type normal.
     */
    public static void showLocalNotification(Context context, NotificationMessage msg, long videoId,
                                             boolean isForeground) {
        msg.getStrImageUrl();
        IImageLoadSuccess iImageLoadSuccess = new IImageLoadSuccess() {

            @Override
            public void onImageLoadSuccess(Bitmap bitmap) {
                Notification notification = buildLocalNotification(context, msg, bitmap, isForeground);
                NotificationManager notificationManager = (NotificationManager) context
                        .getSystemService(Context.NOTIFICATION_SERVICE);
                if (notification != null && notificationManager != null) {
                    notificationManager.notify(10000, notification);
                    HashMap<String, String> eventMap = new HashMap<>();
                    eventMap.put("videoId", String.valueOf(videoId));
                    eventMap.put("type", "normal");
                    UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(
                            context, "EVENT_LOCAL_NOTIFICAITON_SHOW_1_0_0", eventMap);
                }
            }

            @Override
            public void onImageLoadFailed() {
            }
        };
        com.dordeno.vivashow.utils.ImageLoader2.loadImage(msg.getStrImageUrl(), iImageLoadSuccess);
    }

    /**
     * Only a message that passes the display gate is posted: either caller flag or the remote
     * switch must be true, and the 630008 foreground rule must not apply.
     * NotificationServiceImpl.onMessageReceived passes isForeground true, so pushes arriving that
     * way always pass that gate.
     */
    public static void showNotification(final Application application, final NotificationMessage msg, final boolean isForeground, final boolean isStartFromNotification) {
        final Context context = application.getApplicationContext();

        boolean isNotification;

        isNotification = isForeground || isStartFromNotification;
        String mMsgId = msg.getId();
        String xyMsgId = msg.getXYMsgId();
        msg.getType();
        int mMsgStyle = msg.getMsgStyle();
        String msgEvent = msg.getEvent();
        int eventTodoCode = msg.getEventTodoCodo();
        String eventTodoContent = msg.getEventTodoContent();

        if (!TextUtils.isEmpty(msgEvent)) {
            eventTodoCode = msg.getEventTodoCodo();
            eventTodoContent = msg.getEventTodoContent();
        }

        String strThumbUrl = "";
        String strImageUrl = "";
        try {
            // Copies title and content into the message's mStr fields; any exception here aborts
            // before anything is shown or logged.
            initMsgFields(msg);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        String jsonContent = eventTodoContent;
        if (!TextUtils.isEmpty(jsonContent)) {
            try {
                JSONObject json = new JSONObject(jsonContent);
                strImageUrl = json.optString("imageUrl");
                strThumbUrl = json.optString("thumbUrl");
                msg.setStrImageUrl(strImageUrl);
                msg.setStrThumbUrl(strThumbUrl);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        String strTodoCodeImageUrl = strImageUrl;
        //app在前台，给他push的代码
        boolean isUserAllowSendNotification = true;
        if (eventTodoCode == 630008) {
            if (AppProcessUtils.isAppInForeground(context)) {
                isUserAllowSendNotification = false;
                TextHolder msgHolder1 = new TextHolder(0);
                msgHolder1.text = msg.getEventTodoContent();
                EventBusModules.getGlobalBus().post(msgHolder1);
            }
        }

        // The remote switch can force display even when both caller flags are false; for example
        // isForeground false, isStartFromNotification false and the switch true still shows the
        // push.
        boolean showNotificationInForeground = RemoteConfigManager.getInstance().getBoolean("RELEASE_NOTIFICATION_SHOW_FOREGROUND_V2_6_6");
        Logger.i(TAG, "showNotificationInForeground = " + showNotificationInForeground);
        isNotification = (showNotificationInForeground || isNotification);
        Logger.i(TAG, "isUserAllowSendNotification = " + isUserAllowSendNotification);
        Logger.i(TAG, "isNotification = " + isNotification);
        // The show event is sent only for pushes that will actually be posted; XYMsgId and
        // pushChannel are added only when non-empty.
        if (isUserAllowSendNotification && isNotification) {
            HashMap<String, String> eventValue = new HashMap<>();
            eventValue.put("type", "unknown");
            eventValue.put("msgId", msg.getId());
            eventValue.put("msgStyle", String.valueOf(msg.getMsgStyle()));
            eventValue.put("messageType", msg.getType());
            if (!TextUtils.isEmpty(msg.getXYMsgId())) {
                eventValue.put("XYMsgId", msg.getXYMsgId());
            }
            if (!TextUtils.isEmpty(msg.getPushChannel())) {
                eventValue.put("pushChannel", msg.getPushChannel());
            }
            UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(context, "App_Push_Notification_Show_V1_0_0", eventValue);
            Logger.i(TAG, "============= show 老的埋点位置 ================ ");
            PushMsgIntent msgIntent = new PushMsgIntent(msg.getType(), eventTodoCode, msgEvent, eventTodoContent, mMsgId, xyMsgId, msg.getmStrMsgTag());
            // Has to be assigned before the image load starts. The listener uses the value
            // captured here, not the static field when it fires.
            pendingIntent = pendingIntentCallback.getPendingIntent(context, msgIntent, msg);
            final PendingIntent msgPendingIntent = pendingIntent;

            if (!TextUtils.isEmpty(strTodoCodeImageUrl) && mMsgStyle > 0) {
                Function2<Bitmap, Bitmap, Unit> listener = new Function2<Bitmap, Bitmap, Unit>() {
                    @Override
                    public Unit invoke(Bitmap bigUrlBitmap, Bitmap frameBitmap) {

                        // frameBitmap may itself be null here, and sendNomalNotification then
                        // falls back to the bundled large icon.
                        if (bigUrlBitmap == null || frameBitmap == null) {// 两张图

                            // 但凡有一张空，就直接使用一张小图的。
                            sendNormalNotification(context, msg, frameBitmap, msgPendingIntent);
                            return null;
                        } else {
                            // Reached only with both bitmaps loaded: the first fills the expanded
                            // view, the frame bitmap the collapsed one.
                            sendMultipleStyleNotification(context, msg, bigUrlBitmap, frameBitmap, msgPendingIntent);
                        }
                        return null;
                    }
                };
                // Passes the image URL and the thumb URL stored on msg; the listener above picks
                // the style from the two bitmaps it receives.
                LunchHelperKt.loadImageAndShow(context, strTodoCodeImageUrl, msg.getStrThumbUrl(), listener);
            } else {
                // At this point the static field still holds the intent built above, so this is
                // the same value as msgPendingIntent.
                sendNormalNotification(context, msg, null, pendingIntent);
            }
        }
    }

    public static void setPendingIntentCallback(INotificationService.IPendingIntentCallback pendingIntentCallback) {
        NotificationAppMgr.pendingIntentCallback = pendingIntentCallback;
    }

    /**
     * Must run before any push is posted on Android O and later, because both posting paths target
     * mast_default_channel; NotificationServiceImpl.init calls it.
     */
    public static void createNotificationChannels(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create the NotificationChannel
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);

            CharSequence name = "News";

            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel("mast_default_channel", name, importance);
            mChannel.enableLights(true);
            mChannel.setImportance(importance);

            String vibrationSwitch = RemoteConfigManager.getInstance().getString(
                    AppConfig.isDebug ? "debug_notification_vibration_v3_5_6" : "RELEASE_NOTIFICATION_VIBRATION_V3_5_6");

            // Vibration is enabled only when the remote value equals OPEN, ignoring case. The
            // pattern waits 0 ms, vibrates 500, pauses 200 and vibrates 500. Once a channel exists
            // the system keeps its vibration setting, so a later change of the remote value does
            // not reach an already created channel.
            if (!TextUtils.isEmpty(vibrationSwitch) && vibrationSwitch.equalsIgnoreCase("OPEN")) {
                mChannel.enableVibration(true);
                long[] vibrate = new long[]{0, 500, 200, 500};
                mChannel.setVibrationPattern(vibrate);
            }

            if (notificationManager != null) {
                notificationManager.createNotificationChannel(mChannel);
            }
        }
    }

    public static Notification buildLocalNotification(Context context, NotificationMessage message, Bitmap bitmap, boolean isForeground) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.putExtra("event_todo_code", message.getEventTodoCodo());
        intent.putExtra("event_todo_content", message.getEventTodoContent());
        intent.putExtra("event_message_id", "NOTIFICATION_TYPE_LOCAL");
        intent.putExtra("unique_messageid", "");
        // Request code 0 and an equal intent make the system reuse the PendingIntent, and extras
        // take no part in that match. FLAG_UPDATE_CURRENT refreshes the extras; from 31 on it is
        // combined with FLAG_IMMUTABLE.
        PendingIntent pendingIntent = PendingIntent.getActivity(context,
                0,
                intent,
                Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT);

        RemoteViews mRemoteViews = new RemoteViews(context.getPackageName(), R.layout.lorlavia_home_custom_local_notification);

        Intent closeNotificationIntent = new Intent("close_local_notification_action");
        closeNotificationIntent.putExtra("isForeground", isForeground);

        // The close button sends the close_local_notification_action broadcast carrying
        // isForeground; from API 31 on the flag is FLAG_IMMUTABLE alone, below it
        // FLAG_UPDATE_CURRENT.
        PendingIntent close = PendingIntent.getBroadcast(context,
                0,
                closeNotificationIntent,
                Build.VERSION.SDK_INT < 31 ? PendingIntent.FLAG_UPDATE_CURRENT :  PendingIntent.FLAG_IMMUTABLE);

        mRemoteViews.setOnClickPendingIntent(R.id.btnClick, close);
        mRemoteViews.setTextViewText(R.id.tvTextOne, context.getString(R.string.str_push_local_tips));

        // With no bitmap the image view keeps what the layout defines.
        if (bitmap != null) {
            mRemoteViews.setImageViewBitmap(R.id.ivVideoImg, bitmap);
        }
        Uri ringtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(
                context,
                "mast_push_local_channel")
                .setSmallIcon(R.drawable.notification_small_icon)
                .setSound(ringtoneUri)
                .setContent(mRemoteViews)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setWhen(System.currentTimeMillis())
                .setContentIntent(pendingIntent);
        if (isForeground) {
            builder.setAutoCancel(false);
            builder.setOngoing(true);

        } else {
            builder.setAutoCancel(true);
        }

        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The local channel is created on every build; for an existing id the system only
        // refreshes name and description and keeps the sound and importance it was first created
        // with.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager != null) {
            AudioAttributes.Builder attributesBuilder = new AudioAttributes.Builder();
            attributesBuilder.setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION);
            attributesBuilder.setUsage(AudioAttributes.USAGE_NOTIFICATION);

            final NotificationChannel notificationChannel = new NotificationChannel("mast_push_local_channel",
                    "Local Push",
                    NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setDescription("本地通知");
            notificationChannel.setSound(ringtoneUri, attributesBuilder.build());
            notificationChannel.setImportance(NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        return builder.build();
    }

    /**
     * Posts the custom push layouts. The expanded view shows bitmap and the collapsed view
     * itemMainBitmap. bitmap must be non-null whenever itemMainBitmap is null, because it is then
     * copied.
     */
    public static void sendMultipleStyleCustomNotification(Context context,
                                                           NotificationMessage msg,
                                                           Bitmap bitmap,
                                                           Bitmap itemMainBitmap,
                                                           PendingIntent intent) {

        Logger.d(TAG, "=== sendMultipleStyleCustomNotification");

        int msgStyle = msg.getMsgStyle();
        RemoteViews mRemoteViews = null;
        RemoteViews mCollapseRemoteViews = null;
        // Only STYLE_ONE selects the one layouts; every other value, including STYLE_TWO, selects
        // the two layouts.
        if (msgStyle != STYLE_ONE) {
            mRemoteViews = new RemoteViews(context.getPackageName(), R.layout.lorlavia_home_custom_notification_two);
            mCollapseRemoteViews = new RemoteViews(context.getPackageName(), R.layout.lorlavia_home_custom_notification_small_two);
        } else {
            mRemoteViews = new RemoteViews(context.getPackageName(), R.layout.lorlavia_home_custom_notification_one);
            mCollapseRemoteViews = new RemoteViews(context.getPackageName(), R.layout.lorlavia_home_custom_notification_small_one);
        }
        mRemoteViews.setTextViewText(R.id.tvTextOne, msg.getTitle());
        mRemoteViews.setTextViewText(R.id.tvTextTwo, msg.getContent());
        mRemoteViews.setImageViewBitmap(R.id.videoImage, bitmap);

        // 第二行，小图 + 大标题 + 小标题
        mCollapseRemoteViews.setTextViewText(R.id.tvTextOne, msg.getTitle());
        mCollapseRemoteViews.setTextViewText(R.id.tvTextTwo, msg.getContent());

        if (itemMainBitmap != null) {
            mCollapseRemoteViews.setImageViewBitmap(R.id.ivVideoImg, itemMainBitmap);
        } else {
            // A mutable ARGB_8888 copy of the large image stands in for the missing small one. In
            // showNotification both bitmaps are non-null, so only other callers of the public
            // entry points reach this branch.
            Bitmap mutableBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            mCollapseRemoteViews.setImageViewBitmap(R.id.ivVideoImg, mutableBitmap);
        }
        Uri ringtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
                context,
                "mast_default_channel")
                .setSmallIcon(R.drawable.notification_small_icon)
                .setContentTitle(msg.getTitle())
                .setContentText(msg.getContent())
                .setAutoCancel(true)
                .setSound(ringtoneUri)
                .setDefaults(Notification.DEFAULT_ALL)
                .setCustomContentView(mCollapseRemoteViews)
                .setCustomBigContentView(mRemoteViews)
                .setContentIntent(intent);

        NotificationManager mNotifyMgr = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Without a NotificationManager nothing is posted and receipt is not reported.
        if (mNotifyMgr != null) {
            int notificationId = generateNotificationId(msg);
            String allInOneSwitch = RemoteConfigManager.getInstance().getString(
                    AppConfig.isDebug ? "debug_notification_unfold_v1_1_1" : "RELEASE_NOTIFICATION_UNFOLD_V1_1_1");

            // When the remote unfold switch is OPEN in any case, the group key is built from the
            // notification's own id. For example id -1250000 gives Group_-1250000, so two
            // notifications share a group only if their random ids collide.
            if (!TextUtils.isEmpty(allInOneSwitch) && allInOneSwitch.equalsIgnoreCase("OPEN")) {
                mBuilder.setGroup("Group_" + notificationId);
            }

            mNotifyMgr.notify(notificationId, mBuilder.build());

            Logger.i("PushWorkManager", "显示消息 ==>> 消息ID : " + msg.getId() + "  消息标题：" + msg.getTitle());

            reportPushReceived(msg);
        }
    }

    /**
     * Plain style: title and content with itemMainBitmap as the large icon, or
     * notification_large_icon when it is null. Posting, grouping and receipt reporting follow the
     * same steps as the custom path.
     */
    public static void sendNomalNotification(Context context, NotificationMessage msg, Bitmap itemMainBitmap, PendingIntent pendingIntent) {

        Logger.d(TAG, "=== sendNomalNotification");
        Uri ringtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
                context,
                "mast_default_channel")
                .setSmallIcon(R.drawable.notification_small_icon)//setSmallIcon必须要调用，否则无法显示
                .setLargeIcon(itemMainBitmap == null ? BitmapFactory.decodeResource(context.getResources(), R.drawable.notification_large_icon) : itemMainBitmap)//大图，能显示
                .setContentTitle(msg.getTitle())
                .setContentText(msg.getContent())
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setAutoCancel(true)
                .setSound(ringtoneUri)
                .setDefaults(Notification.DEFAULT_ALL)
                .setContentIntent(pendingIntent);

        NotificationManager mNotifyMgr = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        if (mNotifyMgr != null) {
            int notificationId = generateNotificationId(msg);
            String allInOneSwitch = RemoteConfigManager.getInstance().getString(
                    AppConfig.isDebug ? "debug_notification_unfold_v1_1_1" : "RELEASE_NOTIFICATION_UNFOLD_V1_1_1");

            if (!TextUtils.isEmpty(allInOneSwitch) && allInOneSwitch.equalsIgnoreCase("OPEN")) {
                mBuilder.setGroup("Group_" + notificationId);
            }

            mNotifyMgr.notify(notificationId, mBuilder.build());

            Logger.i("PushWorkManager", "显示消息 ==>> 消息ID : " + msg.getId() + "  消息标题：" + msg.getTitle());

            reportPushReceived(msg);
        }
    }

    /**
     * msg is not read. Math.random() lies in [0, 1), so the cast yields 1000000 to 1999999 and the
     * id falls between -1999999 and -1000000; for example 0.25 gives -1250000. A negative id never
     * equals the local reminder's 10000, but two pushes can draw the same id, and the later one
     * then replaces the earlier.
     */
    public static int generateNotificationId(NotificationMessage msg) {
        // 负数
        return -(int) (1000000 + Math.random() * (1000000));
    }

    /**
     * Writes the message's title and content back into its mStr fields; showNotification runs this
     * before building anything.
     */
    public static void initMsgFields(NotificationMessage mMsg) {
        String mStrMsgTitle = mMsg.getTitle();
        String mStrMsgContent = mMsg.getContent();

        mMsg.setmStrMsgTitle(mStrMsgTitle);
        mMsg.setmStrMsgContent(mStrMsgContent);
    }

    // Reports that the push message arrived, tagged with its push channel
    public static void reportPushReceived(NotificationMessage msg) {
        // The channel string MIPUSH maps to push type 4, FCM to 6, and anything else, null
        // included, to 0.
        int pushType = 0;
        if ("MIPUSH".equals(msg.getPushChannel())) {
            pushType = 4;
        } else if ("FCM".equals(msg.getPushChannel())) {
            pushType = 6;
        }

        // An empty or null XYMsgId is reported as -1; for example channel FCM with an empty
        // XYMsgId sends 1, -1 and 6.
        String msgId = TextUtils.isEmpty(msg.getXYMsgId()) ? "-1" : msg.getXYMsgId();
        PushManager.sendPushMessage(1, msgId, pushType);
    }

    public static void handleMsgIntent(Activity activity, PushMsgIntent intent) {
        int todoCode = intent.getTodoCode();
        String event = intent.getFrom();
        String todoContent = intent.getTodoContent();
        Bundle extraData = new Bundle();
        if (todoCode == 630007) {
            HashMap<String, String> eventValue = new HashMap<>();
            eventValue.put("from", "push");
            UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(
                    activity, "Templates_List_Enter_V1_0_0", eventValue);
        }
        if (todoCode == 630006) {
            PushTodoEvent msgHolder = new PushTodoEvent(""
                    , todoCode
                    , todoContent
                    , event);
            EventBusModules.getGlobalBus().postSticky(msgHolder);
            return;
        }
        TodoCodeHandler.handleTodoCode(activity, todoCode, todoContent, extraData, event);
    }
}
