package com.dordeno.vivashow.home.manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.os.Looper;

import com.dordeno.vivashow.router.ModuleServiceMgr;
import com.privatra.lite.video.editor.NotificationPendingIntentCallback;
import com.selterel.garvotia.module.service.notification.INotificationService;
import com.selterel.garvotia.module.service.notification.push.NotificationMessage;
import com.tencent.mmkv.MMKV;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import app.request2.DateInfo;
import appcontext.AppContextHolder;
import http.core.HttpCore;
import localserver.LocalServer;
import network.NetRemoteConfig;

/**
 * Issue 6, job 7: a push message handed to the notification service (as the app registers it,
 * with App's pending-intent callback) is shown as a notification on the "News" channel that
 * init creates, with the message's title and text.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NotificationServiceTest {

    @BeforeClass
    public static void startServer() {
        LocalServer.start();
    }


    @Test
    public void pushMessageIsShownOnTheDefaultChannel() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        MMKV.initialize(app);
        NetRemoteConfig.getInstance().setSecret("");
        DateInfo httpConfig = new DateInfo(); // as App.initHttpCore does, with an 8-digit app key
        httpConfig.dateCode = "20240101";
        HttpCore.init(app, httpConfig);
        INotificationService service = ModuleServiceMgr.getService(INotificationService.class);
        service.init(app);
        service.setPendingIntentCallback(new NotificationPendingIntentCallback());

        JSONObject payload = new JSONObject()
                .put("message_type", "notification_msg")
                .put("title", "New templates")
                .put("content", "Ten new birthday templates are in")
                .put("event", new JSONObject().put("a", 630001).put("b", "{}").toString());
        service.showNotification(app, new NotificationMessage("msg-1", payload.toString()), true, false);
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager manager = app.getSystemService(NotificationManager.class);
        assertEquals("News", manager.getNotificationChannel("mast_default_channel").getName().toString());
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        Notification notification = shown.get(0);
        assertEquals("mast_default_channel", notification.getChannelId());
        assertEquals("New templates", shadowOf(notification).getContentTitle().toString());
        assertEquals("Ten new birthday templates are in", shadowOf(notification).getContentText().toString());
    }
}
