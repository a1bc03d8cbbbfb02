package com.dordeno.vivashow.home.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import com.dordeno.vivashow.router.ModuleServiceMgr;
import com.lorlavia.mobile.tools.service.tool.editor.IEditorService;
import com.privatra.lite.video.editor.NotificationPendingIntentCallback;
import com.privatra.lite.video.editor.helper.SplashIntentHolder;
import com.selterel.garvotia.module.service.notification.INotificationService;
import com.selterel.garvotia.module.tool.editor.misc.preview.TemplateWheelActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.config3.PreferenceHelper;
import app.push.PushMessage;
import app.push4.PushManager;
import testsetup.AppSetup;
import testsetup.FeedScreen;

/**
 * Once the notification service is set up (App's INotificationServiceWork step:
 * init, then the pending-intent callback), a channel 0 message of the push client reaches it
 * through PushListenerHolder and is shown as a notification on the "News" channel that init creates.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushMessageNotificationTest {

    private final List<ActivityController<?>> pages = new ArrayList<>();
    private final IEditorService editor = ModuleServiceMgr.getService(IEditorService.class);
    private final boolean engineLoaded = editor.getEngineLoadState();

    @After
    public void restore() throws Exception {
        closePages();
        AppSetup.idleUntil(() -> false, 1000); // the process goes to the background again
        editor.setEngineLoadState(engineLoaded);
        AppSetup.endReturningUser(RuntimeEnvironment.getApplication());
    }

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

    /**
     * A shared template's push (todo code 630006) tapped while the app is not running
     * starts the splash with the notification's intent; the home page it opens hands the push on (on the
     * global bus, before the page has registered there), and the template's wheel opens.
     */
    @Test
    public void sharedTemplatePushTappedWithTheAppNotRunningOpensItsWheel() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // a returning user (as AppSetup.returningUser leaves one, without the ad placements)
        AppSetup.startAppWithPrivacyAgreed(app);
        PreferenceHelper.putInt(SplashIntentHolder.SP_KEY_SPLASH_GUIDE_AD_STATUS, 1);
        PreferenceHelper.putBoolean("hasHandleGpRefer", true);
        INotificationService service = ModuleServiceMgr.getService(INotificationService.class);
        service.init(app);
        service.setPendingIntentCallback(new NotificationPendingIntentCallback());
        editor.setEngineLoadState(true); // App.initEngine
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        for (String[] template : new String[][] {{"0x0500000000100002", "Love Story"}, {"0x050000000010000B", "Ramadan Kareem"}}) {
            String extra = new JSONObject()
                    .put("unique_messageid", "xy-" + template[0])
                    .put("pushMsgID", "msg-" + template[0])
                    .put("event", new JSONObject().put("a", 630006).put("b", new JSONObject().put("ttid", template[0]).toString()).toString())
                    .toString();
            PushManager.getInstance().getDispatcher().onMessage(app, new PushMessage(0, 1, template[1], "A template for you", extra));
            shadowOf(Looper.getMainLooper()).idle();
            Notification shown = shadowOf(manager).getAllNotifications().stream()
                    .filter(n -> template[1].equals(shadowOf(n).getContentTitle().toString())).findFirst().get();

            AppSetup.newAdProcess(app); // the app not running: a new process starts with the tap
            FeedScreen.homeFromSplash(shadowOf(shown.contentIntent).getSavedIntent(), pages);
            Intent[] wheel = new Intent[1];
            AppSetup.idleUntil(() -> (wheel[0] = AppSetup.nextStarted(app, TemplateWheelActivity.class)) != null, 20000);
            assertNotNull(template[1] + ": no wheel", wheel[0]);
            ActivityController<TemplateWheelActivity> opened = Robolectric.buildActivity(TemplateWheelActivity.class, wheel[0]).setup();
            pages.add(opened);
            assertEquals(template[1], opened.get().getCurrentTemplate().getTitle());
            closePages();
        }
    }

    private void closePages() {
        for (ActivityController<?> page : pages) {
            if (!page.get().isDestroyed()) {
                page.pause().stop().destroy();
            }
        }
    }
}
