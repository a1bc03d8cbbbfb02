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

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import app.push.PushMessage;
import app.push4.PushManager;
import testsetup.AppSetup;

/**
 * Issue 6, job 7: once the notification service is set up (App's INotificationServiceWork step:
 * init, then the pending-intent callback), a channel 0 message of the push client reaches it
 * through PushListenerHolder and is shown as a notification on the "News" channel that init creates.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushMessageNotificationTest {

    @Test
    public void channelZeroPushIsShown() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppSetup.initForLocalServer(app);
        INotificationService service = ModuleServiceMgr.getService(INotificationService.class);
        service.init(app);
        service.setPendingIntentCallback(new NotificationPendingIntentCallback());

        String extra = new JSONObject()
                .put("unique_messageid", "xy-7")
                .put("pushMsgID", "msg-7")
                .put("event", new JSONObject().put("a", 630001).put("b", "{}").toString())
                .toString();
        // The push client hands its messages to the dispatcher that AppNotLazyFrameworkServiceImpl gives it.
        PushManager.getInstance().getDispatcher().onMessage(app,
                new PushMessage(0, 1, "New templates", "Ten new birthday templates are in", extra));
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager manager = app.getSystemService(NotificationManager.class);
        assertEquals("News", manager.getNotificationChannel("mast_default_channel").getName().toString());
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("mast_default_channel", shown.get(0).getChannelId());
        assertEquals("New templates", shadowOf(shown.get(0)).getContentTitle().toString());
        assertEquals("Ten new birthday templates are in", shadowOf(shown.get(0)).getContentText().toString());
    }
}
