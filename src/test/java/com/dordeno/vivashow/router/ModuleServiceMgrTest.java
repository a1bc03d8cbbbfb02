package com.dordeno.vivashow.router;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.dordeno.vivashow.multivideos.datacenter.MultiDataCenterService;
import com.dordeno.vivashow.video.VideoRouterHolder;
import com.selterel.garvotia.module.service.RecommendService;
import com.selterel.garvotia.module.service.pay.IModulePayService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The registry: services are found through the generated Leaf_* providers (one that came
 * with the first commit, one we added, the pay stand-in's) and each is created once; loading the
 * providers loads their branches, whose router maps' onCreate run (RouterMapVideo hands the video
 * module's runnables to the task pool).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ModuleServiceMgrTest {

    @Test
    public void servicesFromLeafProvidersAreFoundAndCreatedOnce() throws Exception {
        // Leaf_com_selterel_garvotia_module_service_RecommendService came with the first commit.
        RecommendService recommend = ModuleServiceMgr.getService(RecommendService.class);
        assertNotNull(recommend);
        assertSame(recommend, ModuleServiceMgr.getService(RecommendService.class));

        // Leaf_com_dordeno_vivashow_multivideos_datacenter_MultiDataCenterService was added.
        MultiDataCenterService dataCenter = ModuleServiceMgr.getService(MultiDataCenterService.class);
        assertNotNull(dataCenter);
        assertSame(dataCenter, ModuleServiceMgr.getService(MultiDataCenterService.class));

        // The pay stand-in's provider (stubs/) was added too: not Pro.
        IModulePayService pay = ModuleServiceMgr.getService(IModulePayService.class);
        assertNotNull(pay);
        assertSame(pay, ModuleServiceMgr.getService(IModulePayService.class));
        assertFalse(pay.isPro());

        // The data center's branch, RouterMapVideo, was loaded with it: its onCreate set the
        // executor that runs the video module's work (without it every runnable is dropped).
        CountDownLatch ran = new CountDownLatch(1);
        VideoRouterHolder.getInstance().execute(ran::countDown);
        assertTrue(ran.await(5, TimeUnit.SECONDS));
    }
}
