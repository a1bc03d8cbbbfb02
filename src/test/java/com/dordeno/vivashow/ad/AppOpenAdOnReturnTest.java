package com.dordeno.vivashow.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.dordeno.jallarix.common.UserBehaviorLog;
import com.dordeno.vivashow.home.manager.PrivacyAgreementManager;
import com.dordeno.vivashow.lib.ad.AdSplashOpenActivity;
import com.dordeno.vivashow.router.v2.ModuleServiceV2;
import com.privatra.lite.video.editor.helper.SplashIntentHolder;
import com.privatra.lite.video.editor.page.SplashActivity;
import com.selterel.garvotia.module.pay.ModulePayServiceImpl;
import com.selterel.module.app.fragment.AppNotLazyFrameworkServiceImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import activitytrack.ActivityTracker;
import app.config3.PreferenceHelper;
import testsetup.AppSetup;

import static testsetup.AppSetup.idleUntil;

/**
 * The app-open ad on a return to the app: the splash starts the ad layer (AdApp), which
 * follows the app's activity tracker; when the app goes to the background the app-open ad
 * (position 2, "back_app") is requested from AdMob, and on the return after the configured time
 * it is shown if one was filled (the AdMob stand-in never fills, so nothing shows). A Pro user's
 * app and a new user's make no request.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppOpenAdOnReturnTest {

    @Before
    public void freshManager() {
        AppOpenAdManager.Companion.setCurrentInstance(null); // the manager reads the ad config once, when first asked
    }

    @After
    public void restore() {
        ModulePayServiceImpl.setProForTest(false);
        UserBehaviorLog.setOnBehaviorEventListener(null);
        UserBehaviorLog.commonMap.clear(); // the home page's common event params
        PreferenceHelper.remove("RELEASE_AD_VCM_CONFIG_V_1_4_8");
        PreferenceHelper.remove(SplashIntentHolder.SP_KEY_SPLASH_GUIDE_AD_STATUS);
        AdConfigManager.INSTANCE.refreshConfig();
        AppOpenAdManager.Companion.setCurrentInstance(null); // the manager reads the ad config once, when first asked
    }

    @Test
    public void backgroundRequestsAppOpenAdAndProRequestsNone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppSetup.initForLocalServer(app);
        // as App.onCreate: the service tree, the not-lazy services, the activity tracker
        ModuleServiceV2.init(app);
        new AppNotLazyFrameworkServiceImpl().init();
        ActivityTracker.getInstance().register(app);
        PrivacyAgreementManager.INSTANCE.setAgreed(true);
        PreferenceHelper.putInt(SplashIntentHolder.SP_KEY_SPLASH_GUIDE_AD_STATUS, 1); // a returning user
        assertTrue(AppSetup.fetchAppConfig());
        AppSetup.installedHoursAgo(app, 48);
        AppSetup.setAdConfig("[{\"groupCode\":\"\",\"dispPos\":\"2\",\"disptype\":5,"
                + "\"adMatrix\":[{\"adlist\":[{\"code\":2,\"blockNumber\":\"back_admob\",\"requestType\":1,\"percentage\":100}]}],"
                + "\"extend\":\"{\\\"show\\\":3,\\\"activationtime\\\":24}\"}]");
        List<String> events = new CopyOnWriteArrayList<>();
        UserBehaviorLog.setOnBehaviorEventListener((eventId, params) -> {
            if ("Middle_Ad_request".equals(eventId)) {
                events.add("request " + params.get("placement"));
            } else if ("Ad_Request_V1_0_8".equals(eventId) && "back_app".equals(params.get("from"))) {
                events.add(params.get("ad_source") + " " + params.get("action"));
            }
        });

        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadowOf(splash.get()).getNextStartedActivity()) != null, 15000);
        assertNotNull(next[0]);
        // The page the splash opens: the user leaves the app from there.
        Class<? extends Activity> nextPage = Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> page = Robolectric.buildActivity(nextPage, next[0]).setup();
        splash.pause().stop().destroy();
        assertEquals(List.of(), events);

        page.pause().stop();
        idleUntil(() -> events.size() >= 3, 10000);
        assertEquals(List.of("request back_app", "admob start", "admob failed"), events);

        // Back after the shortest background time: no app-open ad was filled, so none shows.
        idleUntil(() -> false, 3100);
        while (shadowOf(app).getNextStartedActivity() != null) {
            // pages the home page opened meanwhile (a permission prompt)
        }
        page.restart().resume();
        idleUntil(() -> false, 500);
        for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
            assertFalse(started.toString(), started.getComponent() != null
                    && AdSplashOpenActivity.class.getName().equals(started.getComponent().getClassName()));
        }

        // A Pro user leaving the app: no app-open request.
        events.clear();
        ModulePayServiceImpl.setProForTest(true);
        page.pause().stop();
        idleUntil(() -> false, 3000);
        assertEquals(List.of(), events);
        ModulePayServiceImpl.setProForTest(false);

        // A new user (installed now, within the 24 h protection) leaving the app: no request either.
        AppSetup.installedHoursAgo(app, 0);
        page.restart().resume();
        page.pause().stop();
        idleUntil(() -> false, 3000);
        assertEquals(List.of(), events);
        page.destroy();
    }

    @Test
    public void secondRequestDuringLoadReportsLoadTimeNotEpoch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppSetup.initForLocalServer(app);
        ModuleServiceV2.init(app);
        assertTrue(AppSetup.fetchAppConfig());
        AppSetup.installedHoursAgo(app, 48);
        AppSetup.setAdConfig("[{\"groupCode\":\"\",\"dispPos\":\"2\",\"disptype\":5,"
                + "\"adMatrix\":[{\"adlist\":[{\"code\":2,\"blockNumber\":\"back_admob\",\"requestType\":1,\"percentage\":100}]}],"
                + "\"extend\":\"{\\\"show\\\":3,\\\"activationtime\\\":24}\"}]");
        List<String> costTimes = new CopyOnWriteArrayList<>();
        UserBehaviorLog.setOnBehaviorEventListener((eventId, params) -> {
            if ("Ad_Request_V1_0_8".equals(eventId) && "failed".equals(params.get("action"))) {
                costTimes.add(params.get("costTime"));
            }
        });
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();

        // Leaving twice before the first load answers: the answer reaches the second request's listener.
        AppOpenAdManager.showAd(page);
        AppOpenAdManager.showAd(page);
        idleUntil(() -> !costTimes.isEmpty(), 5000);
        assertFalse(costTimes.isEmpty());
        assertTrue(costTimes.get(0), Long.parseLong(costTimes.get(0)) < 60_000);
    }

}
