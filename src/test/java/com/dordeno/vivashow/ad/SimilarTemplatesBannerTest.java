package com.dordeno.vivashow.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static testsetup.AppSetup.idleUntil;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dordeno.jallarix.common.UserBehaviorLog;
import com.dordeno.vivashow.home.page.PreviewRecommendActivity;
import com.dordeno.vivashow.home.page.TopicListActivity;
import com.lorlavia.mobile.tools.service.template.VidTemplate;
import com.selterel.garvotia.module.tool.editor.misc.preview.TemplateWheelActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import localserver.LocalServer;
import testsetup.AppSetup;
import testsetup.FeedScreen;

/**
 * The similar-templates banner, from the app's start as a returning user (the
 * placements that a first start stored open its banner, position 45): the wheel, opened from the home
 * feed, has its "similar" button (the adapter's listener) open the similar-templates page for the shown
 * template; the page asks AdMob, which does not fill, then the in-house XY banner, which the local
 * server fills, and the banner shows at the bottom of the page. A tap on the house banner opens its
 * target in the app (event 949, through FineRouter: the topic list of its group) and reports the click.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SimilarTemplatesBannerTest {

    private final List<ActivityController<?>> pages = new ArrayList<>();

    @After
    public void restore() throws Exception {
        for (ActivityController<?> page : pages) {
            if (!page.get().isDestroyed()) {
                page.pause().stop().destroy();
            }
        }
        idleUntil(() -> false, 1000); // the process goes to the background again
        UserBehaviorLog.setOnBehaviorEventListener(null);
        AppSetup.endReturningUser(RuntimeEnvironment.getApplication());
    }

    @Test
    public void similarFromWheelShowsHouseBannerThatOpensItsTarget() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LocalServer server = AppSetup.returningUser(app);
        List<String> adEvents = new CopyOnWriteArrayList<>();
        UserBehaviorLog.setOnBehaviorEventListener((eventId, params) -> {
            if ("Ad_Request_V1_0_8".equals(eventId) && "similar_banner".equals(params.get("from"))) {
                adEvents.add(params.get("ad_source") + " " + params.get("action"));
            }
        });
        RecyclerView feed = FeedScreen.feed(FeedScreen.homeFromSplash(pages).get());
        TemplateWheelActivity wheel = FeedScreen.openWheel(app, feed, "0x0500000000100002", pages).get();

        // The page's "similar" button (shown when the per-process remote similar switch is on; the
        // adapter calls the wheel as its listener): the similar-templates page opens for the shown template.
        wheel.onSimilarClick(wheel.getCurrentTemplate());
        Intent started = AppSetup.nextStarted(app, PreviewRecommendActivity.class);
        assertNotNull(started);
        assertEquals("0x0500000000100002", ((VidTemplate) started.getParcelableExtra("extra_template")).getTtid());

        ActivityController<PreviewRecommendActivity> similar =
                Robolectric.buildActivity(PreviewRecommendActivity.class, started).setup();
        pages.add(similar);
        ViewGroup banner = similar.get().findViewById(com.dordeno.vivashow.home.R.id.ll_ad_banner_parent);
        idleUntil(() -> banner.getChildCount() > 0, 15000);
        assertEquals(1, banner.getChildCount());
        assertEquals(List.of("admob start", "admob failed", "xyad_recommend start", "xyad_recommend success"), adEvents);

        // The tap on the house banner: its topic list opens, and the click tracker and the ad layer's action
        // report of its material reach the server.
        int clicks = server.received("/api/rest/rs/action/report").size();
        banner.findViewWithTag("XYAdBannerView").performClick();
        Intent target = AppSetup.nextStarted(app, TopicListActivity.class);
        assertNotNull(target);
        assertEquals("1001", target.getStringExtra("groupCode"));
        idleUntil(() -> server.received("/api/rest/rs/action/report").size() >= clicks + 2, 5000);
        List<LocalServer.Request> reports = server.received("/api/rest/rs/action/report");
        assertEquals(clicks + 2, reports.size());
        assertTrue(reports.stream().skip(clicks).anyMatch(report -> "m1001".equals(report.string("rmdId", ""))));
    }
}
