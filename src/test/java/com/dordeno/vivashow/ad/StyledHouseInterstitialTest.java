/*
 * Drives two Robolectric scenarios for the styled house interstitial. One runs the app from a
 * privacy-agreed start through the feed to the ad screen, its end page and then the template
 * wheel. The other builds XYAdActivityV2 straight from an AdInfo set on the launcher singleton and
 * checks its video player after a pause and resume. Each screen a test builds goes into pages,
 * which the teardown destroys, and the enter-template ad state is reset before and after each test
 * so that shows or counts from one test do not reach the next.
 */
package com.dordeno.vivashow.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsetup.AppSetup.idleUntil;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ExoPlayer;

import ads.model.AdInfo;
import com.dordeno.jallarix.ads.xyads.ads.api.AdStyle;
import com.dordeno.jallarix.ads.xyads.ads.api.EndPageInfo;
import com.dordeno.jallarix.ads.xyads.ads.api.MainAdInfo;
import com.dordeno.jallarix.ads.xyads.ads.common.XYAdActLauncher;
import com.dordeno.jallarix.ads.xyads.ads.player.VideoTextureView;
import com.dordeno.jallarix.ads.xyads.ads.ui.XYAdActivityV2;
import com.dordeno.jallarix.ads.xyads.ads.ui.XYAdFragEndPage;
import com.dordeno.jallarix.common.UserBehaviorLog;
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

import localserver.LocalServer;
import testsetup.AppSetup;
import testsetup.FeedScreen;

/**
 * The styled ("set") house interstitial: the enter-template ad's house level asks for a unit
 * whose house ad carries an adStyle with an end page. A feed tap shows it on XYAdActivityV2; once its
 * close countdown is over, the close shows the end page XYAdFragEndPage instead of leaving; the end
 * page's close finishes the screen and the template wheel opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StyledHouseInterstitialTest {

    /**
     * Controllers of the activities built in a test; restore destroys each one, so a test that
     * destroys a screen itself removes it from here first.
     */
    private final List<ActivityController<?>> pages = new ArrayList<>();

    @Before
    public void freshEnterAd() throws Exception {
        AppSetup.freshEnterTemplateAd(RuntimeEnvironment.getApplication());
    }

    @After
    public void restore() throws Exception {
        for (ActivityController<?> page : pages) {
            // No isDestroyed check here, so every controller left in pages must still be live when
            // the teardown runs.
            page.pause().stop().destroy();
        }
        pages.clear();
        idleUntil(() -> false, 1000); // the process goes to the background again
        UserBehaviorLog.setOnBehaviorEventListener(null);
        UserBehaviorLog.commonMap.clear(); // the home page's common event params (country, language, community)
        // The ad config is dropped and the enter ad reset only after the screens are gone, leaving
        // the next test the same state that freshEnterAd gives it.
        AppSetup.clearAdConfig();
        AppSetup.freshEnterTemplateAd(RuntimeEnvironment.getApplication());
    }

    @Test
    public void styledAdShowsEndPageAfterCloseThenOpensWheel() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LocalServer server = AppSetup.startAppWithPrivacyAgreed(app);
        assertTrue(AppSetup.fetchAppConfig());
        AppSetup.installedHoursAgo(app, 48);
        // Position 4 with AdMob first and the house unit enter_xy_styled second; the extend allows
        // five shows with no activation or wait time, so the 48 h install age set above is no bar.
        AppSetup.setAdConfig(AppSetup.adMobThenHouseAdConfig("4", 2, "enter_admob", "enter_xy_styled",
                "{\"show\":5,\"activationtime\":0,\"waittime\":0}"));
        List<String> adEvents = new CopyOnWriteArrayList<>();
        UserBehaviorLog.setOnBehaviorEventListener((eventId, params) -> {
            // Only enter_preview requests are kept, each as "source action", so the check below
            // can look for the house level's success.
            if ("Ad_Request_V1_0_8".equals(eventId) && "enter_preview".equals(params.get("from"))) {
                adEvents.add(params.get("ad_source") + " " + params.get("action"));
            }
        });
        // Count of house queries before the feed opens; the query at this index is the first one
        // the test causes, and it must name the styled unit.
        int houseQueries = server.received("/api/rest/adc/ad/recommend").size();

        RecyclerView feed = FeedScreen.open(pages);
        // Opening the feed preloads the enter ad; this waits up to 15 s for the house level to
        // fill.
        idleUntil(() -> adEvents.contains("xyad_recommend success"), 15000);
        assertTrue(adEvents.contains("xyad_recommend success"));
        assertEquals("enter_xy_styled", server.received("/api/rest/adc/ad/recommend").get(houseQueries).string("adUnitId", ""));

        // A tap on a template: the styled house interstitial shows.
        FeedScreen.tapTemplate(feed);
        Intent[] shown = new Intent[1];
        // The one-slot array lets the lambda keep the intent it polled, since
        // getNextStartedActivity takes the intent off Robolectric's queue when it returns it.
        idleUntil(() -> (shown[0] = shadowOf(app).getNextStartedActivity()) != null, 5000);
        assertNotNull(shown[0]);
        assertEquals(XYAdActivityV2.class.getName(), shown[0].getComponent().getClassName());
        // Built from the polled intent so the ad screen gets the extras the app sent.
        ActivityController<XYAdActivityV2> ad = Robolectric.buildActivity(XYAdActivityV2.class, shown[0]).setup();
        pages.add(ad);

        // Its close shows once the 3 s countdown is over; the close brings up the end page.
        View content = ad.get().findViewById(android.R.id.content);
        // closeButton returns null until the ✕ is shown, so this polls through the close
        // countdown.
        idleUntil(() -> closeButton(content) != null, 5000);
        closeButton(content).performClick();
        // Runs the queued main-thread work so the switch to the end page has happened before the
        // fragment is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment endPage = ad.get().getSupportFragmentManager()
                .findFragmentById(com.dordeno.jallarix.ads.xyads.R.id.nav_host_fragment);
        assertTrue(endPage instanceof XYAdFragEndPage);
        assertTrue(endPage.isVisible());
        // Not finishing shows that the first close went to the end page instead of leaving the
        // screen.
        assertFalse(ad.get().isFinishing());

        // The end page's close finishes the screen; when it is gone the wheel opens.
        closeButton(endPage.getView()).performClick();
        assertTrue(ad.get().isFinishing());
        // Removed from pages before it is destroyed here, because restore destroys every page it
        // holds; the wheel is awaited only after the ad screen is gone.
        pages.remove(ad);
        ad.pause().stop().destroy();
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null, 5000);
        assertNotNull(next[0]);
        assertEquals(TemplateWheelActivity.class.getName(), next[0].getComponent().getClassName());
    }

    @Test
    public void endPageKeepsMainVideoPausedAfterPauseAndResume() throws Exception {
        AdInfo info = new AdInfo();
        info.setContentType(AdInfo.TYPE_VIDEO);
        info.setMediaUrl("http://127.0.0.1/main.mp4");
        info.setAdStyle(new AdStyle(1, "", new MainAdInfo(2, "http://127.0.0.1/main.mp4"),
                new EndPageInfo(1, "http://127.0.0.1/end.png", true, 0, false, 0, false, false)));
        // The screen is built below without an intent, so the ad it shows is the one set on the
        // launcher singleton here, with a main video and an end page in its adStyle.
        XYAdActLauncher.Companion.getInstance().setAdInfo(info);
        ActivityController<XYAdActivityV2> ad = Robolectric.buildActivity(XYAdActivityV2.class).setup();
        pages.add(ad);
        // Clicked at once with no countdown wait, so with this adStyle the ✕ must be shown right
        // after setup; otherwise closeButton returns null and the click fails.
        closeButton(ad.get().findViewById(android.R.id.content)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ad.get().getSupportFragmentManager()
                .findFragmentById(com.dordeno.jallarix.ads.xyads.R.id.nav_host_fragment) instanceof XYAdFragEndPage);

        // The user leaves the app and comes back: the main video stays paused behind the end page.
        ad.pause().resume();
        VideoTextureView video = ad.get().findViewById(com.dordeno.jallarix.ads.xyads.R.id.videoView);
        // The player is a private field of VideoTextureView, so it is read by reflection;
        // getPlayWhenReady false means the video stays paused behind the end page.
        Field player = VideoTextureView.class.getDeclaredField("player");
        player.setAccessible(true);
        assertFalse(((ExoPlayer) player.get(video)).getPlayWhenReady());
    }

    /** The shown close button (✕) under view, or null. */
    private static View closeButton(View view) {
        // Matches the U+2715 text; isShown also needs every ancestor visible, so a ✕ inside a
        // hidden parent is skipped.
        if (view instanceof TextView && view.isShown() && "\u2715".contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            // Depth-first in child order, so the first shown ✕ met in the tree is the one
            // returned.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = closeButton(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
