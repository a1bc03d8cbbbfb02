package com.dordeno.vivashow.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.dordeno.jallarix.ads.xyads.ads.ui.XYAdActivity;
import com.dordeno.jallarix.common.UserBehaviorLog;
import com.dordeno.vivashow.home.adapter.TemplateAdapter;
import com.dordeno.vivashow.home.page.MainActivity;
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

import localserver.LocalServer;
import testsetup.AppSetup;

import static testsetup.AppSetup.idleUntil;

/**
 * Issue 7, the interstitial on entering a template, and the house interstitial: with the enter ad
 * (position 4) open, the home page preloads it once it has stayed resumed; AdMob does not fill, the
 * next level, the in-house XY interstitial, is filled by the local server's house-ad endpoint. A tap
 * on a feed template then shows the house interstitial's screen, and when the user closes it the
 * template wheel opens on the tapped template. A Pro user's tap opens the wheel with no ad.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EnterTemplateInterstitialTest {

    private final List<ActivityController<?>> pages = new ArrayList<>();

    @Before
    public void freshManager() throws Exception {
        // The manager is one per process and reads the ad config when first asked.
        Field instance = EnterTemplateAdManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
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
        AppSetup.clearAdConfig();
        freshManager();
    }

    @Test
    public void feedTapShowsHouseInterstitialThenOpensWheel() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LocalServer server = AppSetup.startAppWithPrivacyAgreed(app);
        assertTrue(AppSetup.fetchAppConfig());
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).firstInstallTime =
                System.currentTimeMillis() - 48L * 3600 * 1000;
        AppSetup.setAdConfig(AppSetup.adMobThenHouseAdConfig("4", 2, "enter_admob", "enter_xy",
                "{\"show\":5,\"activationtime\":0,\"waittime\":0}"));
        List<String> adEvents = new CopyOnWriteArrayList<>();
        UserBehaviorLog.setOnBehaviorEventListener((eventId, params) -> {
            if ("Ad_Request_V1_0_8".equals(eventId) && "enter_preview".equals(params.get("from"))) {
                adEvents.add(params.get("ad_source") + " " + params.get("action"));
            }
        });
        int houseQueries = server.received("/api/rest/adc/ad/recommend").size();

        RecyclerView feed = openFeed();
        idleUntil(() -> adEvents.contains("xyad_recommend success"), 15000);
        assertEquals(List.of("admob start", "admob failed", "xyad_recommend start", "xyad_recommend success"), adEvents);
        assertEquals("4", server.received("/api/rest/adc/ad/recommend").get(houseQueries).string("adPosition", ""));

        // A tap on a template: the house interstitial shows.
        tapTemplate(feed);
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

        // A Pro user's tap opens the wheel at once.
        ModulePayServiceImpl.setProForTest(true);
        idleUntil(() -> false, 1000);
        tapTemplate(feed);
        idleUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null, 5000);
        assertNotNull(next[0]);
        assertEquals(TemplateWheelActivity.class.getName(), next[0].getComponent().getClassName());
    }

    /** Opens the home page and returns its feed once the templates show and the page has stayed resumed. */
    private RecyclerView openFeed() throws InterruptedException {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        pages.add(main);
        RecyclerView[] feed = new RecyclerView[1];
        idleUntil(() -> {
            feed[0] = main.get().findViewById(com.dordeno.vivashow.home.R.id.rvTemplateList);
            return feed[0] != null && feed[0].getAdapter() != null && feed[0].getAdapter().getItemCount() > 3;
        }, 15000);
        return feed[0];
    }

    /** Taps the first template the feed shows. */
    private static void tapTemplate(RecyclerView feed) {
        TemplateAdapter adapter = (TemplateAdapter) feed.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = feed.findViewHolderForAdapterPosition(i);
            if (holder != null && !TemplateAdapter.Companion.isExtraItemType(adapter.getItemViewType(i))) {
                holder.itemView.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no template in the feed");
    }

}
