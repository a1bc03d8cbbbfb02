package com.dordeno.vivashow.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.ViewGroup;

import com.dordeno.jallarix.common.UserBehaviorLog;
import com.dordeno.vivashow.home.page.ExitAppDialog;
import com.dordeno.vivashow.home.page.MainActivity;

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

import localserver.LocalServer;
import testsetup.AppSetup;

import static testsetup.AppSetup.idleUntil;

/**
 * Issue 7, banners and the house banner: a back press on the home page shows the exit dialog, which
 * asks for its banner (position 40); AdMob does not fill, the next level is the in-house XY banner,
 * which the local server's house-ad endpoint fills, and the banner shows in the dialog; each level's
 * request and result go to the ad analytics.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExitDialogBannerTest {

    @After
    public void restore() {
        UserBehaviorLog.setOnBehaviorEventListener(null);
        UserBehaviorLog.commonMap.clear(); // the home page's common event params (country, language, community)
        AppSetup.clearAdConfig();
    }

    @Test
    public void exitDialogShowsHouseBannerAfterAdmobNoFill() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LocalServer server = AppSetup.startAppWithPrivacyAgreed(app);
        assertTrue(AppSetup.fetchAppConfig());
        AppSetup.setAdConfig(AppSetup.adMobThenHouseAdConfig("40", 4, "exit_admob", "xy_banner_home",
                "{\"activationtime\":0,\"waittime\":0}"));
        List<String> requests = new CopyOnWriteArrayList<>();
        List<String> adEvents = new CopyOnWriteArrayList<>();
        UserBehaviorLog.setOnBehaviorEventListener((eventId, params) -> {
            if ("Middle_Ad_request".equals(eventId)) {
                requests.add(params.get("placement"));
            } else if ("Ad_Request_V1_0_8".equals(eventId) && "exitApp".equals(params.get("from"))) {
                adEvents.add(params.get("ad_source") + " " + params.get("action"));
            }
        });
        int houseQueries = server.received("/api/rest/adc/ad/recommend").size();

        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        ExitAppDialog exit = main.get().getExitDialog();
        assertTrue(exit.isShowing());
        assertEquals(List.of("exitApp"), requests);

        ViewGroup container = exit.findViewById(com.dordeno.vivashow.base.R.id.cv_ad_container);
        idleUntil(() -> container.getChildCount() > 0, 15000);
        assertTrue(server.received("/api/rest/adc/ad/recommend").size() > houseQueries);
        assertEquals(1, container.getChildCount());
        // The ad analytics: each level's request and its result.
        assertEquals(List.of("admob start", "admob failed", "xyad_recommend start", "xyad_recommend success"), adEvents);

        exit.dismiss();
        main.pause().stop().destroy();
        idleUntil(() -> false, 1000);
    }

}
