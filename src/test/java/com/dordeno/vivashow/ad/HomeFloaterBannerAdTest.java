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
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dordeno.jallarix.ads.xyads.ads.ui.XYAdActivity;
import com.dordeno.jallarix.common.UserBehaviorLog;
import com.dordeno.vivashow.eventbus.EventBusModules;
import com.dordeno.vivashow.eventbus.TaskInfo;
import com.dordeno.vivashow.home.page.TopicListActivity;
import com.privatra.lite.video.editor.helper.SplashIntentHolder;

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

import app.config3.PreferenceHelper;
import localserver.LocalServer;
import testsetup.AppSetup;
import testsetup.FeedScreen;
import testsetup.Taps;

/**
 * The home page's floater banner ad: from the splash the home page shows the floater banner
 * (configuration 730 of the local server) and preloads its tap ad, the float banner ad (position 24),
 * which AdMob does not fill and the house reward ad does. A tap on the banner shows the house ad's
 * screen; once it closes the banner's own action runs (its todo code opens the topic list).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomeFloaterBannerAdTest {

    private final List<ActivityController<?>> pages = new ArrayList<>();

    @Before
    public void freshHelpers() throws ReflectiveOperationException {
        resetFloatBannerHelpers(); // one per process; each reads the ad config when first built
    }

    @After
    public void restore() throws Exception {
        for (int i = pages.size() - 1; i >= 0; i--) {
            ActivityController<?> page = pages.get(i);
            if (!page.get().isDestroyed()) {
                page.pause().stop().destroy();
            }
        }
        pages.clear();
        idleUntil(() -> false, 1000); // the process goes to the background again
        UserBehaviorLog.setOnBehaviorEventListener(null);
        UserBehaviorLog.commonMap.clear(); // the home page's common event params
        PreferenceHelper.remove(SplashIntentHolder.SP_KEY_SPLASH_GUIDE_AD_STATUS);
        AppSetup.clearAdConfig();
        resetFloatBannerHelpers();
    }

    @Test
    public void floaterTapShowsHouseAdThenOpensItsPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LocalServer server = AppSetup.startAppWithPrivacyAgreed(app);
        PreferenceHelper.putInt(SplashIntentHolder.SP_KEY_SPLASH_GUIDE_AD_STATUS, 1); // a returning user
        assertTrue(AppSetup.fetchAppConfig());
        AppSetup.setAdConfig(AppSetup.adMobThenHouseAdConfig("24", 2, "float_banner_admob", "float_banner_xy",
                "{\"activationtime\":0,\"waittime\":0}"));
        int houseQueries = server.received("/api/rest/adc/ad/recommend").size();

        // Splash -> home page.
        ActivityController<? extends Activity> main = FeedScreen.homeFromSplash(pages);

        // The floater banner shows; a little later its tap ad is preloaded: AdMob no fill, then the house ad.
        View banner = idleUntilView(main.get(), com.dordeno.vivashow.home.R.id.ll_home_floater_banner, 30000);
        EnterFloatBannerAdHelper helper = EnterFloatBannerAdHelper.Companion.getCurrent();
        idleUntil(helper::isAdReady, 15000);
        assertTrue(helper.isAdReady());
        List<String> positions = new ArrayList<>();
        server.received("/api/rest/adc/ad/recommend").subList(houseQueries, server.received("/api/rest/adc/ad/recommend").size())
                .forEach(request -> positions.add(request.string("adPosition", "")));
        assertTrue(positions.toString(), positions.contains("24"));

        // The tap shows the house ad's screen.
        View image = main.get().findViewById(com.dordeno.vivashow.home.R.id.iv_home_floater_banner);
        List<Intent> started = new ArrayList<>();
        Taps.tapUntil(image::performClick, () -> collect(app, started, XYAdActivity.class) != null);
        Intent adIntent = collect(app, started, XYAdActivity.class);
        assertNotNull(adIntent);

        // Its close (after the reward time) ends the ad; the banner's action opens the topic list.
        ActivityController<XYAdActivity> ad = Robolectric.buildActivity(XYAdActivity.class, adIntent).setup();
        pages.add(ad);
        TextView[] close = new TextView[1];
        idleUntil(() -> (close[0] = Taps.findText((ViewGroup) ad.get().getWindow().getDecorView(), "\u2715")) != null, 15000);
        assertNotNull(close[0]);
        close[0].performClick();
        ad.pause().stop().destroy();
        idleUntil(() -> collect(app, started, TopicListActivity.class) != null, 10000);
        Intent topics = collect(app, started, TopicListActivity.class);
        assertNotNull(topics);
        assertEquals("2001", topics.getStringExtra("groupCode"));
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    /** With no close ad loaded (its placement is closed), the banner's close hides it at once. */
    @Test
    public void floaterCloseHidesItWithoutACloseAd() throws Exception {
        AppSetup.startAppWithPrivacyAgreed(RuntimeEnvironment.getApplication());
        PreferenceHelper.putInt(SplashIntentHolder.SP_KEY_SPLASH_GUIDE_AD_STATUS, 1); // a returning user
        ActivityController<? extends Activity> main = FeedScreen.homeFromSplash(pages);
        View banner = idleUntilView(main.get(), com.dordeno.vivashow.home.R.id.ll_home_floater_banner, 30000);
        main.get().findViewById(com.dordeno.vivashow.home.R.id.iv_home_floater_banner_close).performClick();
        assertEquals(View.GONE, banner.getVisibility());
    }

    /** A returning user's close ad (position 25, the house reward ad) shows on the ✕; once it closes the banner hides. */
    @Test
    public void floaterCloseShowsItsLoadedAdThenHidesIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppSetup.returningUser(app);
        try {
            ActivityController<? extends Activity> main = FeedScreen.homeFromSplash(pages);
            View banner = idleUntilView(main.get(), com.dordeno.vivashow.home.R.id.ll_home_floater_banner, 30000);
            FloatBannerAdPresenterHelperImpl closeAd = FloatBannerAdPresenterHelperImpl.Companion.getHelperInstance();
            idleUntil(closeAd::isAdLoaded, 20000);
            assertTrue(closeAd.isAdLoaded());
            main.get().findViewById(com.dordeno.vivashow.home.R.id.iv_home_floater_banner_close).performClick();
            Intent ad = AppSetup.nextStarted(app, XYAdActivity.class);
            assertNotNull(ad);
            assertEquals(View.VISIBLE, banner.getVisibility());
            Taps.closeHouseAd(ad);
            idleUntil(() -> banner.getVisibility() == View.GONE, 5000);
            assertEquals(View.GONE, banner.getVisibility());
        } finally {
            AppSetup.endReturningUser(app);
        }
    }

    /**
     * After an export home shows its tip, whose card lies over the banner; a touch on the card where
     * the banner's picture or close lies beneath it reaches neither. Once "Later" hides the tip the close takes it.
     */
    @Test
    @Config(qualifiers = "w360dp-h720dp")
    public void exportTipCardKeepsTouchesFromTheBanner() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppSetup.startAppWithPrivacyAgreed(app);
        PreferenceHelper.putInt(SplashIntentHolder.SP_KEY_SPLASH_GUIDE_AD_STATUS, 1); // a returning user
        ActivityController<? extends Activity> main = FeedScreen.homeFromSplash(pages);
        View banner = idleUntilView(main.get(), com.dordeno.vivashow.home.R.id.ll_home_floater_banner, 30000);
        TaskInfo exported = new TaskInfo(); // as the export posts it on success (VideoExportViewModel)
        exported.enabled = true;
        exported.name = ""; // no thumbnail
        exported.path = ""; // no message
        exported.cover = "1"; // the template's code, title, tcid and subtype
        exported.url = "Birthday Wishes";
        exported.thumb = "1";
        exported.title = "0";
        EventBusModules.getGlobalBus().post(exported);
        View card = main.get().findViewById(com.dordeno.vivashow.home.R.id.cv_export_tip_container);
        idleUntil(() -> card.isShown() && card.getHeight() > 0, 5000); // shown and laid out

        // Card 12,606-348,678 dp; under it the picture (272,632-344,704) and the close (320,608-344,632).
        Taps.touch(main.get().findViewById(com.dordeno.vivashow.home.R.id.iv_home_floater_banner)); // 308,668: between Later and Play
        View close = main.get().findViewById(com.dordeno.vivashow.home.R.id.iv_home_floater_banner_close);
        Taps.touch(close); // 332,620: right of the tip's text
        idleUntil(() -> false, 1000);
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertNull(AppSetup.nextStarted(app, TopicListActivity.class, XYAdActivity.class));

        Taps.touch(main.get().findViewById(com.dordeno.vivashow.home.R.id.btn_cancel)); // "Later"
        assertEquals(View.GONE, card.getVisibility());
        Taps.touch(close);
        assertEquals(View.GONE, banner.getVisibility());
    }

    /** Takes the started intents into started and returns the first one for page, or null. */
    private static Intent collect(Application app, List<Intent> started, Class<?> page) {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            started.add(intent);
        }
        for (Intent each : started) {
            if (each.getComponent() != null && page.getName().equals(each.getComponent().getClassName())) {
                return each;
            }
        }
        return null;
    }

    private static View idleUntilView(Activity activity, int id, long timeoutMillis) throws InterruptedException {
        idleUntil(() -> {
            View view = activity.findViewById(id);
            return view != null && view.getVisibility() == View.VISIBLE;
        }, timeoutMillis);
        View view = activity.findViewById(id);
        assertNotNull(view);
        assertEquals(View.VISIBLE, view.getVisibility());
        return view;
    }

    /** The float banner ad helpers as a new process has them (none built yet). */
    private static void resetFloatBannerHelpers() throws ReflectiveOperationException {
        for (Class<?> type : List.of(EnterFloatBannerAdHelper.class, FloatBannerAdPresenterHelperImpl.class)) {
            Field field = type.getDeclaredField("instance");
            field.setAccessible(true);
            Object helper = field.get(null);
            if (helper instanceof EnterFloatBannerAdHelper) {
                ((EnterFloatBannerAdHelper) helper).destroyAd();
            } else if (helper instanceof FloatBannerAdPresenterHelperImpl) {
                ((FloatBannerAdPresenterHelperImpl) helper).destroy();
            }
            field.set(null, null);
        }
    }
}
