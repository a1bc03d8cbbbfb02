package com.dordeno.vivashow.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.dordeno.jallarix.ads.xyads.ads.ui.XYAdActivity;
import com.dordeno.jallarix.common.UserBehaviorLog;
import com.lorlavia.mobile.tools.service.template.VidTemplate;
import com.selterel.garvotia.module.pay.ModulePayServiceImpl;
import com.selterel.garvotia.module.tool.editor.misc.preview.TemplateWheelActivity;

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
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.config3.PreferenceHelper;
import app.json.RemoteConfigManager;
import localserver.LocalServer;
import testsetup.AppSetup;
import testsetup.FeedScreen;
import testsetup.WheelScreen;

import static testsetup.AppSetup.idleUntil;

/**
 * The interstitial on entering a template, and the house interstitial: with the enter ad
 * (position 4) open, the home page preloads it once it has stayed resumed; AdMob does not fill, the
 * next level, the in-house XY interstitial, is filled by the local server's house-ad endpoint. A tap
 * on a feed template then shows the house interstitial's screen, and when the user closes it the
 * template wheel opens on the tapped template. A second tap within the ad's step time opens the
 * wheel with no ad. The manager's other rules, as the feed asks it: the day's entry list (entries
 * counted by the wheel), new-user protection, the Pro gate and the daily cap.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EnterTemplateInterstitialTest {

    private final List<ActivityController<?>> pages = new ArrayList<>();
    private Object remoteAdConfig;

    @Before
    public void freshManager() throws Exception {
        AppSetup.freshEnterTemplateAd(RuntimeEnvironment.getApplication());
    }

    @After
    public void restore() throws Exception {
        for (ActivityController<?> page : pages) {
            page.pause().stop().destroy();
        }
        pages.clear();
        idleUntil(() -> false, 1000); // the process goes to the background again
        ModulePayServiceImpl.setProForTest(false);
        UserBehaviorLog.setOnBehaviorEventListener(null);
        UserBehaviorLog.commonMap.clear(); // the home page's common event params (country, language, community)
        if (remoteAdConfig != null) {
            RemoteConfigManager.getInstance().getOverrides().put("RELEASE_AD_CONFIG_V_1_0_8", remoteAdConfig);
        }
        AppSetup.clearAdConfig();
        freshManager();
    }

    @Test
    public void feedTapShowsHouseInterstitialThenOpensWheel() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LocalServer server = AppSetup.startAppWithPrivacyAgreed(app);
        assertTrue(AppSetup.fetchAppConfig());
        AppSetup.installedHoursAgo(app, 48);
        AppSetup.setAdConfig(AppSetup.adMobThenHouseAdConfig("4", 2, "enter_admob", "enter_xy",
                "{\"show\":5,\"activationtime\":0,\"waittime\":0}"));
        List<String> adEvents = new CopyOnWriteArrayList<>();
        UserBehaviorLog.setOnBehaviorEventListener((eventId, params) -> {
            if ("Ad_Request_V1_0_8".equals(eventId) && "enter_preview".equals(params.get("from"))) {
                adEvents.add(params.get("ad_source") + " " + params.get("action"));
            }
        });
        int houseQueries = server.received("/api/rest/adc/ad/recommend").size();

        RecyclerView feed = FeedScreen.open(pages);
        idleUntil(() -> adEvents.contains("xyad_recommend success"), 15000);
        assertEquals(List.of("admob start", "admob failed", "xyad_recommend start", "xyad_recommend success"), adEvents);
        assertEquals("4", server.received("/api/rest/adc/ad/recommend").get(houseQueries).string("adPosition", ""));

        // A tap on a template: the house interstitial shows.
        FeedScreen.tapTemplate(feed);
        Intent[] shown = new Intent[1];
        idleUntil(() -> (shown[0] = shadowOf(app).getNextStartedActivity()) != null, 5000);
        assertNotNull(shown[0]);
        assertEquals(XYAdActivity.class.getName(), shown[0].getComponent().getClassName());

        // The user closes the ad: the wheel opens.
        ActivityController<XYAdActivity> ad = Robolectric.buildActivity(XYAdActivity.class, shown[0]).setup();
        ad.pause().stop().destroy();
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null, 5000);
        assertNotNull(next[0]);
        assertEquals(TemplateWheelActivity.class.getName(), next[0].getComponent().getClassName());

        // A tap within the ad's step time (20 s from its show) opens the wheel at once.
        FeedScreen.tapTemplate(feed);
        idleUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null, 5000);
        assertNotNull(next[0]);
        assertEquals(TemplateWheelActivity.class.getName(), next[0].getComponent().getClassName());
    }

    @Test
    public void enterAdRefusedToNewUserOffListAtDailyCapAndToPro() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppSetup.initForLocalServer(app);
        assertTrue(AppSetup.fetchAppConfig());
        // The remote ad config lets the enter ad show only when the day's template entries so far
        // are 1; the ad list: one show a day, 24 h new-user protection.
        remoteAdConfig = RemoteConfigManager.getInstance().getOverrides().put("RELEASE_AD_CONFIG_V_1_0_8",
                "{\"enterTemplateAdConfig\":{\"showTimesNumberList\":[1]}}");
        AppSetup.setAdConfig(AppSetup.adMobThenHouseAdConfig("4", 2, "enter_admob", "enter_xy",
                "{\"show\":1,\"activationtime\":24,\"waittime\":0}"));
        EnterTemplateAdManager ad = EnterTemplateAdManager.getInstance();
        // No entry yet today: not on the list.
        AppSetup.installedHoursAgo(app, 48);
        assertFalse(ad.isAdAvailable());
        // One template entry (the wheel opened): on the list.
        openWheel();
        assertTrue(ad.isAdAvailable());

        // A new user (installed now) gets no ad.
        AppSetup.installedHoursAgo(app, 0);
        assertFalse(ad.isAdAvailable());
        AppSetup.installedHoursAgo(app, 48);

        // A Pro user gets no ad.
        ModulePayServiceImpl.setProForTest(true);
        assertFalse(ad.isAdAvailable());
        ModulePayServiceImpl.setProForTest(false);

        // The day's one show, as a shown ad stores it, caps the ad after a restart.
        PreferenceHelper.putInt(EnterTemplateAdManager.KEY_ENTER_VIDEO_AD_COUNT_DISPLAYED, 1);
        PreferenceHelper.putLong(EnterTemplateAdManager.KEY_LAST_ENTER_VIDEO_AD_MILLIS, System.currentTimeMillis());
        Field instance = EnterTemplateAdManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        assertFalse(EnterTemplateAdManager.getInstance().isAdAvailable());
    }

    /** Opens the template wheel as a feed tap does, and closes it. */
    private static void openWheel() {
        VidTemplate template = new VidTemplate();
        template.setTtid("0x0500000000130010");
        WheelScreen.open(List.of(template), 0).pause().stop().destroy();
    }

}
