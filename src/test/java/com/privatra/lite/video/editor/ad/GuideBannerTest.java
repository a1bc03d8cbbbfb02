/*
 * Points the app at the local server, starts the process lifecycle, fetches the app config, then
 * sets position 63 to try AdMob first and the house ad second, with no activation or wait time. A
 * behaviour-event listener records placement requests and each ad source's steps for the first
 * guide page's banner. After the guide is created, the test waits up to 15 s for the banner
 * container to get a child, then checks the request and event order and the single visible banner.
 */
package com.privatra.lite.video.editor.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;

import com.dordeno.jallarix.common.UserBehaviorLog;
import com.privatra.lite.video.editor.R;
import com.privatra.lite.video.editor.page.AdGuideActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import localserver.LocalServer;
import testsetup.AppSetup;

import static testsetup.AppSetup.idleUntil;

/**
 * The first-launch guide's banners: the guide asks for the banner of each of its pages
 * (positions 63 to 65); with the first page's banner open, AdMob does not fill, the in-house XY
 * banner that the local server's house-ad endpoint fills is next, and it shows on the first page;
 * the closed positions ask for nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GuideBannerTest {

    @After
    public void restore() {
        // Clearing the listener stops this test's recording lambda from catching events in later
        // tests.
        UserBehaviorLog.setOnBehaviorEventListener(null);
        // Removes the ad config set by the test, so later tests start without it.
        AppSetup.clearAdConfig();
    }

    @Test
    public void firstGuidePageShowsHouseBannerAfterAdmobNoFill() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LocalServer server = AppSetup.initForLocalServer(app);
        AppSetup.startProcessLifecycle(app);
        assertTrue(AppSetup.fetchAppConfig());
        AppSetup.setAdConfig(AppSetup.adMobThenHouseAdConfig("63", 4, "guide_admob", "xy_banner_home",
                "{\"activationtime\":0,\"waittime\":0}"));
        List<String> requests = new CopyOnWriteArrayList<>();
        List<String> adEvents = new CopyOnWriteArrayList<>();
        UserBehaviorLog.setOnBehaviorEventListener((eventId, params) -> {
            if ("Middle_Ad_request".equals(eventId)) {
                requests.add(params.get("placement"));
            } else if ("Ad_Request_V1_0_8".equals(eventId) && "splash_banner_1".equals(params.get("from"))) {
                adEvents.add(params.get("ad_source") + " " + params.get("action"));
            }
        });
        // House-ad queries made before the guide opens; the later check needs only a rise from
        // this count.
        int houseQueries = server.received("/api/rest/adc/ad/recommend").size();

        ActivityController<AdGuideActivity> guide = Robolectric.buildActivity(AdGuideActivity.class).setup();
        // Checked right after setup and before any idling: only the first page's placement has
        // been asked for.
        assertEquals(List.of("splash_banner_1"), requests);
        ViewGroup[] banner = new ViewGroup[1];
        idleUntil(() -> {
            View page = guide.get().findViewById(R.id.ll_ad_banner_parent);
            // The one-element array carries the found container out of the lambda, which cannot
            // assign a local variable.
            banner[0] = (ViewGroup) page;
            return page != null && ((ViewGroup) page).getChildCount() > 0;
        }, 15000);
        // AdMob must start and fail before the house ad starts and succeeds.
        assertEquals(List.of("admob start", "admob failed", "xyad_recommend start", "xyad_recommend success"), adEvents);
        assertTrue(server.received("/api/rest/adc/ad/recommend").size() > houseQueries);
        assertEquals(1, banner[0].getChildCount());
        assertEquals(View.VISIBLE, banner[0].getVisibility());

        guide.pause().stop().destroy();
        // Idles about a second after destroying the guide, so work it left on the looper runs
        // before the next test.
        idleUntil(() -> false, 1000);
    }

}
