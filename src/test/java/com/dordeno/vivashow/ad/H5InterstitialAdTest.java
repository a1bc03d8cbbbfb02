package com.dordeno.vivashow.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsetup.AppSetup.idleUntil;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.dordeno.jallarix.ads.xyads.ads.ui.XYAdActivity;
import com.dordeno.jallarix.common.UserBehaviorLog;
import com.dordeno.vivashow.router.ModuleServiceMgr;
import com.elnerex.mobile.h5core.R;
import com.elnerex.mobile.h5core.ui.H5Activity;
import com.selterel.garvotia.module.service.h5.IVidHybirdService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import app.config3.PreferenceHelper;
import testsetup.AppSetup;

/**
 * Interstitials: the H5 page's ad plugin (adType 0, H5InterstitialAdHelper, position 31).
 * The page asks for the interstitial; AdMob does not fill, the next level is the in-house XY
 * interstitial, which the local server fills, and the page hears "status": true. The page's show
 * call opens the house interstitial screen; its show and close reach the page as pushed statuses,
 * and the show counts toward the day's cap. The rules are checked when the page shows, not when it
 * asks: with the day's cap reached the ad still loads, and the show call tells the page no ad is
 * needed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class H5InterstitialAdTest {

    private static final String COUNT_KEY = "SP_KEY_H5_INTERSTITIAL_";

    private final List<ActivityController<?>> pages = new ArrayList<>();
    private H5Activity page;
    private WebView webView;

    @After
    public void restore() throws Exception {
        for (ActivityController<?> controller : pages) {
            controller.pause().stop().destroy(); // the H5 page releases its plugins
        }
        // the process goes to the background again (ProcessLifecycleOwner sends its stop 700 ms later)
        idleUntil(() -> !ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED), 10000);
        UserBehaviorLog.setOnBehaviorEventListener(null);
        for (String count : List.of("SHOW_AD_COUNT", "LAST_SHOW_AD_TIME", "ENTER_PAGE_COUNT", "LAST_ENTER_PAGE_TIME")) {
            PreferenceHelper.remove(COUNT_KEY + count);
        }
        AppSetup.clearAdConfig();
        freshHelper();
    }

    /**
     * The helper is one per process: it reads its config and builds its ad client when first used
     * (an H5 page's release uses it too) and keeps its counts in memory. It starts here as in a new process.
     */
    private static void freshHelper() throws Exception {
        H5InterstitialAdHelper helper = H5InterstitialAdHelper.INSTANCE;
        setLazy("h5GameAdConfig$delegate", helper.fetchH5GameAdConfig());
        setLazy("adManager$delegate", helper.createAdManager());
        Map.of("enterPageCount", 0, "showAdCount", -1, "lastShowAdTime", -1L, "savedEnterPageTime", -1L,
                "enterPageTime", -1L, "showing", false).forEach((name, value) -> {
            try {
                Field field = H5InterstitialAdHelper.class.getDeclaredField(name);
                field.setAccessible(true);
                field.set(null, value);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    private static void setLazy(String name, Object value) throws Exception {
        Field delegate = H5InterstitialAdHelper.class.getDeclaredField(name);
        delegate.setAccessible(true);
        Object lazy = delegate.get(null);
        Field lazyValue = lazy.getClass().getDeclaredField("_value");
        lazyValue.setAccessible(true);
        lazyValue.set(lazy, value);
    }

    /** The app started with position 31's placement (AdMob, then the house ad), and the H5 page as the hybrid service opens it. */
    private void openPage(String extend) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppSetup.startAppWithPrivacyAgreed(app);
        assertTrue(AppSetup.fetchAppConfig());
        AppSetup.setAdConfig(AppSetup.adMobThenHouseAdConfig("31", 2, "h5_admob", "h5_xy", extend));
        freshHelper();

        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        pages.add(host);
        Bundle bundle = new Bundle();
        bundle.putString("u", "http://127.0.0.1/h5/game/index.html");
        assertTrue(ModuleServiceMgr.getService(IVidHybirdService.class).startPage(host.get(), bundle));
        ActivityController<H5Activity> controller =
                Robolectric.buildActivity(H5Activity.class, shadowOf(host.get()).getNextStartedActivity()).setup();
        pages.add(controller);
        page = controller.get();
        webView = page.findViewById(R.id.h5_web_content);
    }

    /** The page's call, and what the page hears back (the last script the bridge ran that names the wanted text). */
    private String call(String action, String callbackId, String wanted) throws Exception {
        page.getH5Page().dispatch(action, "{\"adType\":0}", callbackId);
        idleUntil(() -> lastScript().contains(wanted), 30000);
        return lastScript();
    }

    private String lastScript() {
        return String.valueOf(shadowOf(webView).getLastEvaluatedJavascript());
    }

    @Test
    public void pageGetsHouseInterstitialAfterAdmobNoFill() throws Exception {
        openPage("{\"activationtime\":0,\"waittime\":0}");
        Application app = RuntimeEnvironment.getApplication();
        List<String> adEvents = new CopyOnWriteArrayList<>();
        UserBehaviorLog.setOnBehaviorEventListener((eventId, params) -> {
            if ("Ad_Request_V1_0_8".equals(eventId) && "h5_interstitial".equals(params.get("from"))) {
                adEvents.add(params.get("ad_source") + " " + params.get("action"));
            }
        });

        assertEquals("window.H5Bridge&&window.H5Bridge._receive(\"requestAd\",{\"status\":true},\"cb1\");",
                call("requestAd", "cb1", "\"cb1\""));
        // The ad analytics: each level's request and its result.
        assertEquals(List.of("admob start", "admob failed", "xyad_recommend start", "xyad_recommend success"), adEvents);

        // The page shows it: the house interstitial screen opens, the page hears it open and close.
        while (shadowOf(app).getNextStartedActivity() != null) { } // the pages started so far
        page.getH5Page().dispatch("AdLoad", "{\"adType\":0}", "cb2");
        Intent[] shown = new Intent[1];
        idleUntil(() -> (shown[0] = shadowOf(app).getNextStartedActivity()) != null, 10000);
        assertNotNull(shown[0]);
        assertEquals(XYAdActivity.class.getName(), shown[0].getComponent().getClassName());
        ActivityController<XYAdActivity> ad = Robolectric.buildActivity(XYAdActivity.class, shown[0]).setup();
        idleUntil(() -> lastScript().contains("onAdOpened"), 10000);
        assertTrue(lastScript(), lastScript().contains("\"onAdLoadListener\",{\"adType\":0,\"adLoadStatus\":\"onAdOpened\"}"));
        assertEquals(1, PreferenceHelper.getInt(COUNT_KEY + "SHOW_AD_COUNT", 0));
        ad.pause().stop().destroy();
        idleUntil(() -> lastScript().contains("onAdClosed"), 10000);
        assertTrue(lastScript(), lastScript().contains("\"onAdLoadListener\",{\"adType\":0,\"adLoadStatus\":\"onAdClosed\"}"));
    }

    @Test
    public void dailyCapReachedLoadsButShowsNothing() throws Exception {
        openPage("{\"show\":1,\"activationtime\":0,\"waittime\":0}"); // a cap of one a day
        // one shown today already, as a show stores it
        PreferenceHelper.putInt(COUNT_KEY + "SHOW_AD_COUNT", 1);
        PreferenceHelper.putLong(COUNT_KEY + "LAST_SHOW_AD_TIME", System.currentTimeMillis());
        Application app = RuntimeEnvironment.getApplication();

        assertTrue(call("requestAd", "cb1", "\"cb1\"").contains("{\"status\":true}"));
        while (shadowOf(app).getNextStartedActivity() != null) { } // the pages started so far
        assertTrue(lastScript(), call("AdLoad", "cb2", "onNoNeedShowAd")
                .contains("\"onAdLoadListener\",{\"adType\":0,\"adLoadStatus\":\"onNoNeedShowAd\"}"));
        assertNull(shadowOf(app).getNextStartedActivity()); // no ad screen
        assertEquals(1, PreferenceHelper.getInt(COUNT_KEY + "SHOW_AD_COUNT", 0));
    }
}
