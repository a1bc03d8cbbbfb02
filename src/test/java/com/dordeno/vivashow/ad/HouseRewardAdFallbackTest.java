package com.dordeno.vivashow.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dordeno.jallarix.ads.xyads.ads.ui.XYAdActivity;
import com.dordeno.vivashow.router.ModuleServiceMgr;
import com.privatra.library.magic.MagicActivity;
import com.privatra.library.magic.PhotoEnhancerActivity;
import com.privatra.library.magic.R;
import com.selterel.garvotia.module.service.IMagicService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.unlock.UnlockDialog;
import localserver.LocalServer;
import testsetup.AppSetup;
import testsetup.Taps;

import static testsetup.AppSetup.idleUntil;

/**
 * House ads and the reward waterfall, from the Magic page's eraser as a user opens it: the
 * eraser's reward ad (position 34) first asks AdMob, which does not fill, then the next level, the
 * in-house XY reward ad (code 101), whose request waits until the app is in the foreground (the
 * process lifecycle that the manifest's startup provider starts) and which the local server's
 * house-ad endpoint fills; "watch video" then opens the house ad's reward screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HouseRewardAdFallbackTest {

    private final List<ActivityController<?>> pages = new ArrayList<>();

    @After
    public void restore() throws Exception {
        // The user leaves the app: the process goes to the background again.
        for (int i = pages.size() - 1; i >= 0; i--) {
            if (!pages.get(i).get().isDestroyed()) {
                pages.get(i).pause().stop().destroy();
            }
        }
        idleUntil(() -> false, 1000);
        AppSetup.clearAdConfig();
    }

    @Test
    public void admobNoFillFallsBackToHouseRewardScreen() throws Exception {
        assertNotNull(openHouseRewardScreen());
    }

    /** Turned while it asks whether to close early, the reward screen is made anew without the question. */
    @Test
    public void rewardScreenTurnedWhileAskingToCloseDropsTheQuestion() throws Exception {
        ActivityController<XYAdActivity> ad = Robolectric.buildActivity(XYAdActivity.class, openHouseRewardScreen()).setup();
        pages.add(ad);
        TextView close = null; // it shows the seconds left of position 34's 15
        for (int left = 15; close == null && left > 0; left--) {
            close = Taps.findText((ViewGroup) ad.get().getWindow().getDecorView(), String.valueOf(left));
        }
        close.performClick(); // asks first
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(ad.get().getSupportFragmentManager().findFragmentByTag("xy_ad_reward"));

        ad.recreate(); // as a rotation does
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ad.get().getSupportFragmentManager().findFragmentByTag("xy_ad_reward"));
    }

    /** From the Magic page's eraser to the house ad's reward screen; returns the intent that opens it. */
    private Intent openHouseRewardScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LocalServer server = AppSetup.initForLocalServer(app);
        AppSetup.startProcessLifecycle(app);
        assertTrue(AppSetup.fetchAppConfig());
        AppSetup.setAdConfig(AppSetup.adMobThenHouseAdConfig("34", 2, "eraser_admob", "eraser_xy",
                "{\"show\":5,\"activationtime\":0,\"waittime\":0}"));
        int before = server.received("/api/rest/adc/ad/recommend").size();

        // Magic page -> eraser: its first resume preloads the reward ad.
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        pages.add(host);
        ModuleServiceMgr.getService(IMagicService.class).openMagicActivity(host.get());
        ActivityController<MagicActivity> magic = Robolectric.buildActivity(MagicActivity.class,
                shadowOf(host.get()).getNextStartedActivity()).setup();
        pages.add(magic);
        magic.get().findViewById(R.id.clRemove).performClick();
        ActivityController<PhotoEnhancerActivity> eraserPage = Robolectric.buildActivity(PhotoEnhancerActivity.class,
                shadowOf(magic.get()).getNextStartedActivity()).setup();
        pages.add(eraserPage);
        PhotoEnhancerActivity eraser = eraserPage.get();
        idleUntil(() -> server.received("/api/rest/adc/ad/recommend").size() > before, 15000);
        assertTrue(server.received("/api/rest/adc/ad/recommend").size() > before);
        assertEquals("34", server.received("/api/rest/adc/ad/recommend").get(before).string("adPosition", ""));
        idleUntil(() -> false, 1000);

        // Select a photo -> unlock dialog -> watch video: the house ad's reward screen opens.
        eraser.findViewById(R.id.ll_select_photo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog unlock = ShadowDialog.getLatestDialog();
        assertTrue(unlock instanceof UnlockDialog && unlock.isShowing());
        unlock.findViewById(R.id.tv_watch_video).performClick();
        Intent[] shown = new Intent[1];
        idleUntil(() -> (shown[0] = shadowOf(app).getNextStartedActivity()) != null, 10000);
        assertNotNull(shown[0]);
        assertEquals(XYAdActivity.class.getName(), shown[0].getComponent().getClassName());
        return shown[0];
    }

}
