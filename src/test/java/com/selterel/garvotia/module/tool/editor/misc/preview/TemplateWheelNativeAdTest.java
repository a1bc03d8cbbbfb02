package com.selterel.garvotia.module.tool.editor.misc.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static testsetup.AppSetup.idleUntil;

import android.app.Application;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dordeno.jallarix.common.UserBehaviorLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import testsetup.AppSetup;
import testsetup.FeedScreen;
import testsetup.Taps;
import testsetup.WheelScreen;

/**
 * From the app's start as a returning user (the placements that a first start stored open the
 * wheel's list ad, position 22), the wheel opened from the home feed puts native-ad pages at the feed
 * group's ad positions (the app config's "5,10" for group 1001), the tapped template staying the one
 * shown; the user swipes to an ad page, which asks for the house native ad (the placements' one level for
 * native ads, as the feed's), which the local server fills and the page shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TemplateWheelNativeAdTest {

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
    public void wheelShowsHouseNativePagesAtTheGroupsPositions() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppSetup.returningUser(app);
        List<String> adEvents = new CopyOnWriteArrayList<>();
        UserBehaviorLog.setOnBehaviorEventListener((eventId, params) -> {
            if ("Ad_Request_V1_0_8".equals(eventId) && "preview_native".equals(params.get("from"))) {
                adEvents.add(params.get("ad_source") + " " + params.get("action"));
            }
        });
        RecyclerView feed = FeedScreen.feed(FeedScreen.homeFromSplash(pages).get());
        TemplateWheelActivity wheel = FeedScreen.openWheel(app, feed, "0x0500000000100007", pages).get();
        TemplateWheelAdapter adapter = wheel.getAdapter();
        assertEquals(14, adapter.getItemCount());
        for (int i = 0; i < 14; i++) {
            int expected = i == 5 || i == 10 ? TemplateWheelAdapter.VIEW_TYPE_NATIVE_AD_A : TemplateWheelAdapter.VIEW_TYPE_TEMPLATE;
            assertEquals("page " + i, expected, adapter.getItemViewType(i));
        }
        assertEquals(7, wheel.getBinding().viewPager.getCurrentItem());
        assertEquals("0x0500000000100007", wheel.getCurrentTemplate().getTtid());

        // the user swipes back to the ad page: the house native ad shows there
        wheel.getBinding().viewPager.setCurrentItem(5, false);
        idleUntil(() -> adEvents.size() >= 2, 10000);
        assertEquals(List.of("xyad_recommend start", "xyad_recommend success"), adEvents);
        idleUntil(() -> Taps.findText((ViewGroup) WheelScreen.currentPage(wheel), "Go Pro") != null, 5000);
        assertNotNull(Taps.findText((ViewGroup) WheelScreen.currentPage(wheel), "Go Pro"));
    }
}
