/*
 * Starts the banner request against the local server and waits until the live data holds a config.
 * It then checks the tool entries in the server's order and reads the stored copy back through
 * loadCachedBanner.
 */
package com.dordeno.vivashow.home.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.selterel.garvotia.module.service.model.AppModelConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import testsetup.AppSetup;

/**
 * The home banner config (model code 660) that the splash requests reaches the
 * feed's live data from the local server, in the server's order, and is kept for the next start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomeBannerModelTest {

    @Test
    public void bannerConfigArrivesAndIsKept() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppSetup.initForLocalServer(app);

        HomeBannerModel.INSTANCE.startRequestBanner();
        // Deadline 20 seconds from now, so a response that never arrives fails at the
        // assertNotNull instead of hanging.
        long end = System.currentTimeMillis() + 20_000;
        // Each pass sleeps so background work can go on, then runs the queued main-looper tasks,
        // which is where a posted live-data value lands.
        while (HomeBannerModel.INSTANCE.getBannerLiveData().getValue() == null && System.currentTimeMillis() < end) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        AppModelConfig banner = HomeBannerModel.INSTANCE.getBannerLiveData().getValue();
        assertNotNull(banner);
        assertEquals(2, banner.getToolsConfig().size());
        assertEquals("Birthday Party", banner.getToolsConfig().get(0).getTitle());
        assertEquals(630009, banner.getToolsConfig().get(0).getEventType());

        // Read separately from the live data; index 1 holding the second title shows the whole
        // list was stored in order.
        AppModelConfig kept = HomeBannerModel.INSTANCE.loadCachedBanner();
        assertNotNull(kept);
        assertEquals("Love Story", kept.getToolsConfig().get(1).getTitle());
    }
}
