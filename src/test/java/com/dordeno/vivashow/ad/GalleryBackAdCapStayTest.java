package com.dordeno.vivashow.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsetup.AppSetup.idleUntil;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentActivity;

import com.dordeno.jallarix.ads.xyads.ads.ui.XYAdActivity;
import com.dordeno.jallarix.common.UserBehaviorLog;
import com.dordeno.vivashow.router.ModuleServiceMgr;
import com.lorlavia.mobile.tools.service.gallery.IGalleryService;
import com.lorlavia.mobile.tools.service.template.VidTemplate;
import com.lorlavia.mobile.tools.service.tool.editor.IEditorService;
import com.selterel.vivashow.GalleryForVvcActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.config3.PreferenceHelper;
import testsetup.AppSetup;

/**
 * The page-back rules a shown ad brings in (stay time, daily cap), through the VVC gallery's
 * back ad (position 14, GalleryBackAd) as the gallery service opens it: the gallery preloads the back
 * ad (the in-house XY interstitial, filled by the local server). A back key before the page's stay
 * time closes the gallery with no ad; after it, the ad shows and the gallery closes when the ad does.
 * With one show a day, the next gallery neither loads nor shows it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GalleryBackAdCapStayTest {

    private final List<ActivityController<?>> pages = new ArrayList<>();

    /**
     * The back ad is one per process and reads its config and the day's counts at its first use (an
     * earlier test's gallery may have used it): start from the state of a newly made one.
     */
    @Before
    public void freshBackAd() throws Exception {
        AppSetup.initForLocalServer(RuntimeEnvironment.getApplication());
        GalleryBackAd fresh = new GalleryBackAd();
        for (Field field : BasePageBackAd.class.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                field.setAccessible(true);
                field.set(GalleryBackAd.INSTANCE, field.get(fresh));
            }
        }
        for (String count : List.of("SHOW_AD_COUNT", "LAST_SHOW_AD_TIME", "ENTER_PAGE_COUNT", "LAST_ENTER_PAGE_TIME")) {
            PreferenceHelper.remove("SP_KEY_" + GalleryBackAd.EVENT_NAME + "_" + count);
        }
    }

    @After
    public void restore() throws Exception {
        for (ActivityController<?> page : pages) {
            page.pause().stop().destroy();
        }
        idleUntil(() -> false, 500); // the process goes to the background again
        UserBehaviorLog.setOnBehaviorEventListener(null);
        AppSetup.clearAdConfig();
        freshBackAd();
    }

    @Test
    public void backAdWaitsForStayTimeAndStopsAtDailyCap() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppSetup.startProcessLifecycle(app);
        assertTrue(AppSetup.fetchAppConfig());
        // the engine-load worker's report at the start: without it the gallery closes at once
        ModuleServiceMgr.getService(IEditorService.class).setEngineLoadState(true);
        // Position 14 (gallery back): the house interstitial, one show a day, 5 s on the page before an ad
        // (the page timer runs on the wall clock).
        AppSetup.setAdConfig("[{\"groupCode\":\"\",\"dispPos\":\"14\",\"disptype\":2,"
                + "\"adMatrix\":[{\"adlist\":[{\"code\":101,\"blockNumber\":\"gallery_back_xy\",\"requestType\":1,\"percentage\":100}]}],"
                + "\"extend\":\"{\\\"startFromN\\\":1,\\\"show\\\":1,\\\"activationtime\\\":0,\\\"pageStayTimeForAd\\\":5,\\\"waittime\\\":0}\"}]");
        List<String> events = new CopyOnWriteArrayList<>();
        UserBehaviorLog.setOnBehaviorEventListener((eventId, params) -> {
            if ("Ad_Request_V1_0_8".equals(eventId) && "gallery_back".equals(params.get("from"))) {
                events.add(params.get("action"));
            }
        });

        // Back before the stay time: the gallery closes, no ad.
        ActivityController<GalleryForVvcActivity> gallery = openGallery();
        idleUntil(() -> events.contains("success"), 15000);
        assertEquals(List.of("start", "success"), events);
        pressBack(gallery.get());
        assertTrue(gallery.get().isFinishing());
        assertEquals(List.of(), startedPages(app));
        gallery.pause().stop().destroy();
        pages.remove(gallery);

        // Back after the stay time: the ad shows; the gallery closes when the ad closes.
        events.clear();
        gallery = openGallery();
        idleUntil(() -> events.contains("success"), 15000);
        idleUntil(() -> false, 5100);
        startedPages(app);
        pressBack(gallery.get());
        Intent shown = shadowOf(app).getNextStartedActivity();
        assertNotNull(shown);
        assertEquals(XYAdActivity.class.getName(), shown.getComponent().getClassName());
        ActivityController<XYAdActivity> ad = Robolectric.buildActivity(XYAdActivity.class, shown).setup();
        idleUntil(() -> false, 500);
        ad.pause().stop().destroy();
        GalleryForVvcActivity closing = gallery.get();
        idleUntil(closing::isFinishing, 5000);
        assertTrue(closing.isFinishing());
        gallery.pause().stop().destroy();
        pages.remove(gallery);

        // The day's one show is used: the next gallery loads no back ad and its back key shows none.
        events.clear();
        gallery = openGallery();
        idleUntil(() -> false, 5100);
        assertEquals(List.of(), events);
        pressBack(gallery.get());
        assertTrue(gallery.get().isFinishing());
        assertEquals(List.of(), startedPages(app));
    }

    /** Opens the VVC gallery the way the template wheel does, through the gallery service. */
    private ActivityController<GalleryForVvcActivity> openGallery() {
        VidTemplate template = new VidTemplate();
        template.setTtid("0x0600000000000001");
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class);
        host.get().setTheme(com.privatra.lite.video.editor.R.style.AppTheme);
        host.setup();
        pages.add(host);
        ModuleServiceMgr.getService(IGalleryService.class).openVvcGalleryForResult(host.get(), null,
                new ArrayList<>(), 3, template, "7", "Party", "preview_page", 0, 0, "home", false, null);
        Intent started = shadowOf(host.get()).getNextStartedActivityForResult().intent;
        ActivityController<GalleryForVvcActivity> gallery = Robolectric.buildActivity(GalleryForVvcActivity.class, started);
        gallery.get().setTheme(com.privatra.lite.video.editor.R.style.AppTheme);
        gallery.setup();
        pages.add(gallery);
        shadowOf(Looper.getMainLooper()).idle();
        startedPages(RuntimeEnvironment.getApplication()); // the gallery itself
        return gallery;
    }

    /** The pages started since the last call. */
    private static List<String> startedPages(Application app) {
        List<String> started = new ArrayList<>();
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            started.add(String.valueOf(next.getComponent()));
        }
        return started;
    }

    private static void pressBack(GalleryForVvcActivity gallery) {
        gallery.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
