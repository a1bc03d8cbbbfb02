package com.dordeno.vivashow.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsetup.AppSetup.idleUntil;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;

import com.dordeno.jallarix.common.UserBehaviorLog;
import com.dordeno.vivashow.home.page.PreviewRecommendActivity;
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
import testsetup.WheelScreen;

/**
 * Issue 7, the similar-templates banner: the wheel's "similar" button (the adapter's listener)
 * opens the similar-templates page for the shown template; with its banner (position 45) open in the
 * ad config, the page asks AdMob, which does not fill, then the in-house XY banner, which the local
 * server fills, and the banner shows at the bottom of the page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SimilarTemplatesBannerTest {

    private final List<ActivityController<?>> pages = new ArrayList<>();

    @After
    public void restore() throws Exception {
        for (ActivityController<?> page : pages) {
            page.pause().stop().destroy();
        }
        idleUntil(() -> false, 1000); // the process goes to the background again
        UserBehaviorLog.setOnBehaviorEventListener(null);
        AppSetup.clearAdConfig();
    }

    @Test
    public void similarFromWheelShowsHouseBannerAfterAdmobNoFill() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LocalServer server = AppSetup.startAppWithPrivacyAgreed(app);
        assertTrue(AppSetup.fetchAppConfig());
        AppSetup.setAdConfig(AppSetup.adMobThenHouseAdConfig("45", 4, "similar_admob", "xy_banner_home",
                "{\"activationtime\":0,\"waittime\":0}"));
        List<String> adEvents = new CopyOnWriteArrayList<>();
        UserBehaviorLog.setOnBehaviorEventListener((eventId, params) -> {
            if ("Ad_Request_V1_0_8".equals(eventId) && "similar_banner".equals(params.get("from"))) {
                adEvents.add(params.get("ad_source") + " " + params.get("action"));
            }
        });
        int houseQueries = server.received("/api/rest/adc/ad/recommend").size();

        List<VidTemplate> feed = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            VidTemplate t = new VidTemplate();
            t.setTtid("0x05000000001200" + (10 + i));
            t.setTemplateCode("similar_" + i);
            t.setTitle("Template " + i);
            feed.add(t);
        }
        ActivityController<TemplateWheelActivity> wheel = WheelScreen.open(feed, 1);
        pages.add(wheel);

        // The page's "similar" button (shown when the per-process remote similar switch is on; the
        // adapter calls the wheel as its listener): the similar-templates page opens for the shown template.
        wheel.get().onSimilarClick(wheel.get().getCurrentTemplate());
        Intent started = shadowOf(wheel.get()).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(PreviewRecommendActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("0x0500000000120011", ((VidTemplate) started.getParcelableExtra("extra_template")).getTtid());

        ActivityController<PreviewRecommendActivity> similar =
                Robolectric.buildActivity(PreviewRecommendActivity.class, started).setup();
        pages.add(similar);
        ViewGroup banner = similar.get().findViewById(com.dordeno.vivashow.home.R.id.ll_ad_banner_parent);
        idleUntil(() -> banner.getChildCount() > 0, 15000);
        assertEquals(1, banner.getChildCount());
        assertTrue(server.received("/api/rest/adc/ad/recommend").size() > houseQueries);
        assertEquals(List.of("admob start", "admob failed", "xyad_recommend start", "xyad_recommend success"), adEvents);
    }
}
