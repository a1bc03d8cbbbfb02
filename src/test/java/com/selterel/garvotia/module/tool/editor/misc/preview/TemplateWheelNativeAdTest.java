package com.selterel.garvotia.module.tool.editor.misc.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import com.dordeno.jallarix.common.UserBehaviorLog;
import com.dordeno.vivashow.router.ModuleServiceMgr;
import com.lorlavia.mobile.tools.service.template.VidTemplate;
import com.lorlavia.mobile.tools.service.tool.editor.IEditorService;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import testsetup.AppSetup;

/**
 * With the wheel's list ad (position 22) open in the ad config, the wheel opened from a feed group
 * puts native-ad pages at the group's ad positions (the config's default "5,10"), the tapped
 * template staying the one shown; an ad page asks AdMob for a native ad, which does not fill here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TemplateWheelNativeAdTest {

    @After
    public void restore() {
        UserBehaviorLog.setOnBehaviorEventListener(null);
        AppSetup.clearAdConfig();
    }

    @Test
    public void wheelPutsNativeAdPagesAtTheConfiguredPositions() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppSetup.initForLocalServer(app);
        assertTrue(AppSetup.fetchAppConfig());
        AppSetup.setAdConfig("[{\"groupCode\":\"\",\"dispPos\":\"22\",\"disptype\":0,"
                + "\"adMatrix\":[{\"adlist\":[{\"code\":2,\"blockNumber\":\"wheel_admob\",\"requestType\":1,\"percentage\":100}]}],"
                + "\"extend\":\"{\\\"activationtime\\\":0}\"}]");
        List<String> adEvents = new CopyOnWriteArrayList<>();
        UserBehaviorLog.setOnBehaviorEventListener((eventId, params) -> {
            if ("Ad_Request_V1_0_8".equals(eventId) && "preview_native".equals(params.get("from"))) {
                adEvents.add(params.get("ad_source") + " " + params.get("action"));
            }
        });
        List<VidTemplate> feed = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            VidTemplate t = new VidTemplate();
            t.setTtid("0x05000000001100" + (10 + i));
            t.setTitle("Template " + i);
            t.setPreviewurl("http://127.0.0.1:1/" + i + ".mp4");
            feed.add(t);
        }

        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ModuleServiceMgr.getService(IEditorService.class).startTemplateWheel(home, feed, 7,
                "2020090217202271659", "For You", "template_list", false, null, null);
        ActivityController<TemplateWheelActivity> controller =
                Robolectric.buildActivity(TemplateWheelActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        TemplateWheelActivity wheel = controller.get();
        TemplateWheelAdapter adapter = wheel.getAdapter();
        assertEquals(14, adapter.getItemCount());
        for (int i = 0; i < 14; i++) {
            int expected = i == 5 || i == 10 ? TemplateWheelAdapter.VIEW_TYPE_NATIVE_AD_A : TemplateWheelAdapter.VIEW_TYPE_TEMPLATE;
            assertEquals("page " + i, expected, adapter.getItemViewType(i));
        }
        assertEquals(8, wheel.getBinding().viewPager.getCurrentItem());
        assertEquals("0x0500000000110017", wheel.getCurrentTemplate().getTtid());

        // the user swipes on to the ad page
        wheel.getBinding().viewPager.setCurrentItem(10, false);
        AppSetup.idleUntil(() -> adEvents.size() >= 2, 10000);
        assertEquals(List.of("admob start", "admob fail"), adEvents);
        controller.pause().stop().destroy();
    }
}
