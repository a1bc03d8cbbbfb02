package com.privatra.lite.video.editor.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.dordeno.jallarix.common.UserBehaviorLog;
import com.dordeno.vivashow.ad.AdConfigManager;
import com.dordeno.vivashow.home.manager.PrivacyAgreementManager;
import com.privatra.lite.video.editor.helper.SplashIntentHolder;
import com.privatra.lite.video.editor.page.SplashActivity;
import com.selterel.garvotia.module.pay.ModulePayServiceImpl;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import app.config3.PreferenceHelper;
import testsetup.AppSetup;

import static testsetup.AppSetup.idleUntil;

/**
 * The app-open ad at the splash: with the splash ad (position 1) open in the ad config,
 * the splash asks AdMob for its app-open ad; the network does not fill, and the splash moves on to
 * the next page. A Pro user, a new user and a user who has seen the day's shows get no request and
 * move on as well.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SplashAppOpenAdTest {

    @After
    public void restore() {
        ModulePayServiceImpl.setProForTest(false);
        UserBehaviorLog.setOnBehaviorEventListener(null);
        PreferenceHelper.remove("RELEASE_AD_VCM_CONFIG_V_1_4_8");
        PreferenceHelper.remove(SplashIntentHolder.SP_KEY_SPLASH_GUIDE_AD_STATUS);
        PreferenceHelper.remove(SplashAdHelper.KEY_AD_WATCHED);
        PreferenceHelper.remove(SplashAdHelper.KEY_LAST_AD_MILLIS);
        AdConfigManager.INSTANCE.refreshConfig();
    }

    @Test
    public void noFillMovesOnAndProGetsNoRequest() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppSetup.initForLocalServer(app);
        PrivacyAgreementManager.INSTANCE.setAgreed(true);
        // A returning user: the first launch's guide status is stored (no guide, no community step).
        PreferenceHelper.putInt(SplashIntentHolder.SP_KEY_SPLASH_GUIDE_AD_STATUS, 1);
        assertTrue(AppSetup.fetchAppConfig());
        AppSetup.installedHoursAgo(app, 48);
        AppSetup.setAdConfig("[{\"groupCode\":\"\",\"dispPos\":\"1\",\"disptype\":5,"
                + "\"adMatrix\":[{\"adlist\":[{\"code\":2,\"blockNumber\":\"splash_admob\",\"requestType\":1,\"percentage\":100}]}],"
                + "\"extend\":\"{\\\"show\\\":3,\\\"activationtime\\\":24}\"}]");
        List<String> requests = new CopyOnWriteArrayList<>();
        UserBehaviorLog.setOnBehaviorEventListener((eventId, params) -> {
            if ("Middle_Ad_request".equals(eventId)) {
                requests.add(params.get("placement"));
            }
        });

        Intent next = openSplash();
        assertEquals(List.of("splash"), requests);
        assertNotNull(next);

        // A Pro user: no app-open request, the splash still moves on.
        ModulePayServiceImpl.setProForTest(true);
        Intent nextForPro = openSplash();
        assertEquals(List.of("splash"), requests);
        assertEquals(next.getComponent(), nextForPro.getComponent());
        ModulePayServiceImpl.setProForTest(false);

        // A new user (installed now): no request.
        AppSetup.installedHoursAgo(app, 0);
        assertNotNull(openSplash());
        assertEquals(List.of("splash"), requests);
        AppSetup.installedHoursAgo(app, 48);

        // The day's three shows, as the splash stores them: no request.
        PreferenceHelper.putInt(SplashAdHelper.KEY_AD_WATCHED, 3);
        PreferenceHelper.putLong(SplashAdHelper.KEY_LAST_AD_MILLIS, System.currentTimeMillis());
        assertNotNull(openSplash());
        assertEquals(List.of("splash"), requests);
    }

    /** Opens the splash and returns the page it moves on to. */
    private static Intent openSplash() throws InterruptedException {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadowOf(splash.get()).getNextStartedActivity()) != null, 15000);
        splash.pause().stop().destroy();
        return next[0];
    }

}
