package com.dordeno.vivashow.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.dordeno.jallarix.common.UserBehaviorLog;
import com.dordeno.vivashow.home.page.ExitAppDialog;
import com.dordeno.vivashow.home.page.MainActivity;
import com.dordeno.vivashow.utils.UserBehaviorServiceHolder;
import com.lorlavia.mobile.common.service.userbehavior.XYUserBehaviorService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import localserver.LocalServer;
import testsetup.AppSetup;

import static testsetup.AppSetup.idleUntil;

/**
 * Banners and the house banner: a back press on the home page shows the exit dialog, which
 * asks for its banner (position 40); AdMob does not fill, the next level is the in-house XY banner,
 * which the local server's house-ad endpoint fills, and the banner shows in the dialog; each level's
 * request and result go to the ad analytics. Once the banner is fully on screen it reports its
 * impression revenue: Ad_Impression_Revenue with its placement, platform and currency, and AppsFlyer's
 * af_ad_revenue (a house ad's price is 0 unless an adx bid set one). Its exposure report reaches the server,
 * so the banner's next load is the next house ad, whose tap opens its page outside the app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExitDialogBannerTest {

    @After
    public void restore() {
        System.clearProperty("robolectric.areWindowsMarkedVisible");
        UserBehaviorServiceHolder.userBehaviorService = null; // found again in the registry on next use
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
        List<Map<String, String>> revenues = new CopyOnWriteArrayList<>();
        UserBehaviorLog.setOnBehaviorEventListener((eventId, params) -> {
            if ("Middle_Ad_request".equals(eventId)) {
                requests.add(params.get("placement"));
            } else if ("Ad_Request_V1_0_8".equals(eventId) && "exitApp".equals(params.get("from"))) {
                adEvents.add(params.get("ad_source") + " " + params.get("action"));
            } else if ("Ad_Impression_Revenue".equals(eventId)) {
                revenues.add(params);
            }
        });
        // AppsFlyer events end in the SDK's stand-in, which keeps nothing: they are seen where the app's behaviour service sends them.
        List<String> afEvents = new CopyOnWriteArrayList<>();
        XYUserBehaviorService behavior = UserBehaviorServiceHolder.getUserBehaviorService();
        UserBehaviorServiceHolder.userBehaviorService = (XYUserBehaviorService) Proxy.newProxyInstance(
                XYUserBehaviorService.class.getClassLoader(), new Class<?>[]{XYUserBehaviorService.class}, (proxy, method, args) -> {
                    if ("onAFKVEvent".equals(method.getName())) {
                        Map<?, ?> values = (Map<?, ?>) args[2];
                        afEvents.add(args[1] + " " + values.get("af_revenue") + " " + values.get("af_currency"));
                    }
                    return method.invoke(behavior, args);
                });
        // The host shows the app's windows, as a device does (Robolectric marks them not visible by
        // default): the banner counts its impression only once it is fully on screen.
        System.setProperty("robolectric.areWindowsMarkedVisible", "true");
        // Frames come at their interval on the main looper's clock, as a device draws them: a drawn view that
        // asks for frame after frame (the home's update dialog's scroll bars, whose fade never ends here) then
        // never holds the looper at one time.
        ShadowChoreographer.setPaused(true);
        int exposures = server.received("/api/rest/rs/exposure/report").size();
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
        // The shown banner's impression revenue.
        idleUntil(() -> !revenues.isEmpty() && !afEvents.isEmpty(), 5000);
        assertEquals(1, revenues.size());
        assertEquals("exitApp", revenues.get(0).get("placement"));
        assertEquals("101", revenues.get(0).get("platform"));
        assertEquals("USD", revenues.get(0).get("currencyCode"));
        assertEquals("0.0", revenues.get(0).get("adValue"));
        assertEquals(List.of("af_ad_revenue 0.0 USD"), afEvents);

        // The shown banner's exposure reaches the server, which then recommends the next house ad: the banner's
        // 30 s refresh shows the music pack (event 950), whose tap opens its landing page outside the app.
        String shown = "{\"exposureData\":[{\"type\":2,\"customId\":\"40\",\"recommendType\":\"7\",\"dataList\":[{\"itemId\":\"m1001\"}]}]}";
        BooleanSupplier reported = () -> server.received("/api/rest/rs/exposure/report").stream().skip(exposures)
                .anyMatch(report -> report.content().toString().equals(shown));
        idleUntil(reported, 5000);
        assertTrue(reported.getAsBoolean());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        idleUntil(() -> revenues.size() > 1, 5000);
        container.findViewWithTag("XYAdBannerView").performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        while (opened != null && !Intent.ACTION_VIEW.equals(opened.getAction())) {
            opened = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(opened);
        assertEquals(server.url() + "files/ads/music_pack.html", opened.getDataString());

        exit.dismiss();
        main.pause().stop().destroy();
        idleUntil(() -> false, 1000);
    }

}
