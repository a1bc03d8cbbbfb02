/*
 * Runs as a started, unbound service that turns each start into a show event on the global bus,
 * then handles show and close events on the main thread. It registers on the bus in onCreate and
 * unregisters in onDestroy, so events reach it only while the service exists. Showing reads the
 * thumbnail URL and video id from preferences, plus the bitmap NotificationHelper cached before
 * starting the service, and promotes the service to foreground with id 10000. Closing removes the
 * foreground notification and logs a cancel event only when a video id is stored.
 */
package com.dordeno.vivashow.home.service;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.IBinder;

import androidx.annotation.Nullable;

import app.config3.PreferenceHelper;
import app.log.Logger;

import com.dordeno.vivashow.eventbus.EventBusModules;
import com.dordeno.vivashow.eventbus.LocalPushEvent;
import com.dordeno.vivashow.home.manager.NotificationAppMgr;
import com.dordeno.vivashow.home.utils.NotificationHelper;
import com.dordeno.vivashow.utils.UserBehaviorServiceHolder;
import com.selterel.garvotia.module.service.notification.push.NotificationMessage;

import org.greenrobot.eventbus.Subscribe;

import java.util.HashMap;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Listens for LocalPushEvent on the global bus. "type_show" logs the saved notification data and shows it
 * as the foreground notification, and
 * "type_close" drops foreground state and logs a cancel event.
 */
public class PushForegroundService extends Service {

    public static final String TAG = "PushForegroundService";
    public static final String BITMAP_TAG = "tag_bitmap";
    public Intent startIntent;

    public PushForegroundService() {
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null refuses binding, so the service only runs as a started service.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.debug(TAG, "onCreate()");
        EventBusModules.getGlobalBus().register(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startIntent = intent;
        // Each start posts a show event, which this same registered instance receives through
        // onShowNotification.
        EventBusModules.getGlobalBus().post(new LocalPushEvent("type_show"));
        // 交回系统控制
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        EventBusModules.getGlobalBus().unregister(this);
        // Drops any foreground state that is still left; true also removes the notification.
        stopForeground(true);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowNotification(LocalPushEvent event) {
        // Types are compared case-insensitively, and any other type is ignored.
        if ("type_show".equalsIgnoreCase(event.type)) {
            logNotificationInfo();
        } else if ("type_close".equalsIgnoreCase(event.type)) {
            // 移除推送通知
            cancelNotification();
        }
    }

    public final void logNotificationInfo() {
        // logDebug
        getApplicationContext();
        String url = PreferenceHelper.getString("sp_push_local_video_thumbnail", "");
        getApplicationContext();
        long videoId = PreferenceHelper.getLong("sp_push_local_video_id", 0L);
        Bitmap dataBitmap = NotificationHelper.cachedThumbnail;
        // The bitmap part prints true when nothing was cached, not the bitmap itself.
        Logger.info(TAG, "onStartCommand : imageUrl:" + url + "  videoId = " + videoId + " ; bitmap :" + (dataBitmap == null));
        // The saved local video goes up as this service's foreground notification.
        NotificationMessage message = new NotificationMessage("NOTIFICATION_TYPE_LOCAL", "{}");
        message.setStrImageUrl(url);
        Notification notification = NotificationAppMgr.buildLocalNotification(getApplicationContext(), message, dataBitmap, true);
        if (notification != null) {
            startForeground(10000, notification);
        }
    }

    /**
     * 取消通知栏
     */
    public final void cancelNotification() {
        // 有通知需要移除栏
        stopForeground(STOP_FOREGROUND_REMOVE);  // 关闭

        // logEvent
        getApplicationContext();
        long localPushVideoId = PreferenceHelper.getLong("sp_push_local_video_id", 0L);
        // Zero is the preferences default, meaning no video id is stored, so no cancel event is
        // logged.
        if (localPushVideoId == 0L) {
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("videoId", String.valueOf(localPushVideoId));
        UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(getApplicationContext(), "EVENT_LOCAL_NOTIFICAITON_CANCEL_1_0_0", params);
    }
}
