package com.dordeno.vivashow.home.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.selterel.garvotia.module.service.model.AppModelConfig;
import com.tencent.mmkv.MMKV;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.request2.DateInfo;
import appcontext.AppContextHolder;
import http.core.HttpCore;
import localserver.LocalServer;
import network.NetRemoteConfig;

/**
 * Issue 6, job 8: the home banner config (model code 660) that the splash requests reaches the
 * feed's live data from the local server, in the server's order, and is kept for the next start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomeBannerModelTest {

    @BeforeClass
    public static void startServer() {
        LocalServer.start();
    }

    @Test
    public void bannerConfigArrivesAndIsKept() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        MMKV.initialize(app);
        NetRemoteConfig.getInstance().setSecret("");
        DateInfo httpConfig = new DateInfo(); // as App.initHttpCore does, with an 8-digit app key
        httpConfig.dateCode = "20240101";
        HttpCore.init(app, httpConfig);

        HomeBannerModel.INSTANCE.startRequestBanner();
        long end = System.currentTimeMillis() + 20_000;
        while (HomeBannerModel.INSTANCE.getBannerLiveData().getValue() == null && System.currentTimeMillis() < end) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        AppModelConfig banner = HomeBannerModel.INSTANCE.getBannerLiveData().getValue();
        assertNotNull(banner);
        assertEquals(2, banner.getToolsConfig().size());
        assertEquals("Birthday Party", banner.getToolsConfig().get(0).getTitle());
        assertEquals(630009, banner.getToolsConfig().get(0).getEventType());

        AppModelConfig kept = HomeBannerModel.INSTANCE.loadCachedBanner();
        assertNotNull(kept);
        assertEquals("Love Story", kept.getToolsConfig().get(1).getTitle());
    }
}
