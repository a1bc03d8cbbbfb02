/*
 * Starts the local-push flow from preference values. startServiceWithThumbnail loads the stored
 * thumbnail URL, caches the bitmap in a static field and only then starts PushForegroundService,
 * which reads that field when it builds its notification. showRecallNotification instead builds a
 * nested JSON payload from the stored video id and hands it to the notification service. Both read
 * the same preference keys that PushForegroundService reads.
 */
package com.dordeno.vivashow.home.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import app.config3.PreferenceHelper;

import com.dordeno.vivashow.home.service.PushForegroundService;
import com.dordeno.vivashow.router.ModuleServiceMgr;
import com.selterel.garvotia.module.service.notification.INotificationService;
import com.selterel.garvotia.module.service.notification.push.NotificationMessage;
import com.selterel.garvotia.module.service.update.IImageLoadSuccess;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationHelper {

    public static final String TAG = "NotificationHelper";


    public static final int STATE_IDLE = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_FAILED = 2;

    /**
     * Shared with PushForegroundService: it is written in the load callback before the service is
     * started, and it stays until it is overwritten.
     */
    public static Bitmap cachedThumbnail;


    public static void startServiceWithThumbnail(final Activity activity) {
        final Intent intent = new Intent(activity, PushForegroundService.class);
        String imageUrl = PreferenceHelper.getString("sp_push_local_video_thumbnail", "");
        // With no stored URL nothing is loaded, and the service is never started.
        if (TextUtils.isEmpty(imageUrl)) {
            return;
        }

        com.dordeno.vivashow.utils.ImageLoader2.loadImage(imageUrl, new IImageLoadSuccess() {
            @Override
            public void onImageLoadSuccess(Bitmap bitmap) {
                cachedThumbnail = bitmap;
                // start service
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    activity.startForegroundService(intent);
                } else {
                    activity.startService(intent);
                }
            }

            @Override
            public void onImageLoadFailed() {
            }
        });
    }

    /**
     * 显示本地保存的消息
     */
    public static void showRecallNotification(Activity activity) {
        INotificationService service = ModuleServiceMgr.getService(INotificationService.class);
        // With no registered notification service, nothing is shown.
        if (service == null) {
            return;
        }

        String imageUrl = PreferenceHelper.getString("sp_push_local_video_thumbnail", "");
        long localPushVideoId = PreferenceHelper.getLong("sp_push_local_video_id", 0L);
        try {
            // Each level is stored as a string, so with id 42 the event value is the text
            // {"b":"{\"puid\":42}"}.
            JSONObject puidJson = new JSONObject();
            puidJson.put("puid", localPushVideoId);

            JSONObject eventJson = new JSONObject();
            eventJson.put("b", puidJson.toString());

            JSONObject resultJson = new JSONObject();
            resultJson.put("messageId", "NOTIFICATION_TYPE_LOCAL");
            resultJson.put("event", eventJson.toString());
            resultJson.put("message_type", "recall_push_msg");

            NotificationMessage message =
                    new NotificationMessage("NOTIFICATION_TYPE_LOCAL", resultJson.toString());
            message.setStrImageUrl(imageUrl);
            service.showLocalNotification(activity, message, localPushVideoId, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
