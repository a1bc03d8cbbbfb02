package com.selterel.garvotia.module.tool.editor.misc.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsetup.AppSetup.idleUntil;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dordeno.jallarix.ads.xyads.ads.ui.XYAdActivity;
import com.dordeno.vivashow.ad.TemplateProAdPresenterHelperImpl;
import com.dordeno.vivashow.base.PermissionConfig;
import com.dordeno.vivashow.router.ModuleServiceMgr;
import com.lorlavia.mobile.tools.service.tool.editor.IEditorService;
import com.selterel.garvotia.module.tool.editor.R;
import com.selterel.vivashow.GalleryTemplateActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import testsetup.AppSetup;
import testsetup.FeedScreen;
import testsetup.Taps;
import testsetup.WheelScreen;

/**
 * The Pro template from the app's start as a returning user: the shipped Pro template, opened
 * from the home feed, carries the ad badge on its make button, the Pro-template reward ad (position 6)
 * being open in the placements that a first start stored. For a user who is not Pro, "make" offers the
 * reward ad (AdMob does not fill, the house reward ad does). Closed before its reward, it leaves the user on
 * the wheel; once it is watched and closed, the make goes on to the gallery (by the next-step interstitial,
 * position 11, which shows on the way).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TemplateWheelProUnlockTest {

    private final List<ActivityController<?>> pages = new ArrayList<>();
    private final IEditorService editor = ModuleServiceMgr.getService(IEditorService.class);
    private final boolean engineLoaded = editor.getEngineLoadState();

    @After
    public void restore() throws Exception {
        for (ActivityController<?> page : pages) {
            if (!page.get().isDestroyed()) {
                page.pause().stop().destroy();
            }
        }
        idleUntil(() -> false, 1000); // the process goes to the background again
        editor.setEngineLoadState(engineLoaded);
        AppSetup.endReturningUser(RuntimeEnvironment.getApplication());
    }

    @Test
    public void makeOffersTheRewardAdThatOpensTheGalleryOnceWatched() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppSetup.returningUser(app);
        shadowOf(app).grantPermissions(PermissionConfig.getStoragePermissions());
        editor.setEngineLoadState(true); // App.initEngine
        RecyclerView feed = FeedScreen.feed(FeedScreen.homeFromSplash(pages).get());
        TemplateWheelActivity wheel = FeedScreen.openWheel(app, feed, "0x050000000010000C", pages).get();
        View page = WheelScreen.currentPage(wheel);
        assertTrue(wheel.getCurrentTemplate().isPro());
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_ad_icon).getVisibility());

        page.findViewById(R.id.btn_ok).performClick();
        Intent[] next = new Intent[1];
        // The reward ad closed during its countdown ("Close the ad"): no unlock, no next-step ad, no gallery.
        idleUntil(() -> (next[0] = AppSetup.nextStarted(app, XYAdActivity.class, GalleryTemplateActivity.class)) != null, 15000);
        assertEquals(XYAdActivity.class.getName(), next[0].getComponent().getClassName());
        ActivityController<XYAdActivity> ad = Robolectric.buildActivity(XYAdActivity.class, next[0]).setup();
        TextView[] tap = new TextView[1]; // position 6's house reward ad counts 15 s down
        idleUntil(() -> (tap[0] = Taps.findText((ViewGroup) ad.get().getWindow().getDecorView(), "15")) != null, 5000);
        tap[0].performClick(); // asks first
        idleUntil(() -> (tap[0] = Taps.findText((ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Close the ad")) != null, 5000);
        tap[0].performClick();
        ad.pause().stop().destroy();
        idleUntil(() -> false, 3000);
        assertNull(AppSetup.nextStarted(app, XYAdActivity.class, GalleryTemplateActivity.class));
        assertFalse(wheel.isFinishing());
        assertFalse(TemplateProAdPresenterHelperImpl.getInstance().isPlaceLoaded("0x050000000010000C"));

        Taps.tapUntil(() -> page.findViewById(R.id.btn_ok).performClick(),
                () -> (next[0] = AppSetup.nextStarted(app, XYAdActivity.class, GalleryTemplateActivity.class)) != null);
        for (int shown = 0; shown < 2; shown++) { // the reward ad, then the next-step interstitial: each watched and closed
            if (shown > 0) {
                idleUntil(() -> (next[0] = AppSetup.nextStarted(app, XYAdActivity.class, GalleryTemplateActivity.class)) != null, 15000);
            }
            assertNotNull(next[0]);
            assertEquals(XYAdActivity.class.getName(), next[0].getComponent().getClassName());
            Taps.closeHouseAd(next[0]);
        }
        idleUntil(() -> (next[0] = AppSetup.nextStarted(app, GalleryTemplateActivity.class)) != null, 10000);
        assertNotNull(next[0]);
    }
}
