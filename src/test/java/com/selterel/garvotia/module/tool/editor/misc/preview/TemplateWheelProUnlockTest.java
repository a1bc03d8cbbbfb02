package com.selterel.garvotia.module.tool.editor.misc.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dordeno.vivashow.ad.AdConfigManager;
import com.dordeno.vivashow.ad.TemplateProAdPresenterHelperImpl;
import com.dordeno.vivashow.base.PermissionConfig;
import com.dordeno.vivashow.config.ProTemplateADConfig;
import com.dordeno.vivashow.router.ModuleServiceMgr;
import com.lorlavia.mobile.tools.service.template.VidTemplate;
import com.lorlavia.mobile.tools.service.tool.editor.IEditorService;
import com.selterel.garvotia.module.pay.ModulePayServiceImpl;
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

import testsetup.AppSetup;

/**
 * A Pro template on the wheel while the Pro-template reward ad is open in the ad config: for a user
 * who is not Pro, "make" asks for the reward ad first (nothing fills here, so the make stops and the
 * failure is counted: no gallery); once the pay service answers Pro, "make" opens the gallery.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TemplateWheelProUnlockTest {

    private ProTemplateADConfig before;

    @After
    public void restore() {
        ModulePayServiceImpl.setProForTest(false);
        AppSetup.clearAdConfig();
        TemplateProAdPresenterHelperImpl.getInstance().setConfig(before);
    }

    @Test
    public void makeAsksTheRewardAdUnlessPro() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppSetup.initForLocalServer(app);
        shadowOf(app).grantPermissions(PermissionConfig.getStoragePermissions());
        assertTrue(AppSetup.fetchAppConfig());
        // The Pro-template reward ad (position 6) open, on one AdMob level, no new-user protection;
        // the Pro-ad helper reads it as it does when the process starts with this config.
        AppSetup.setAdConfig("[{\"groupCode\":\"\",\"dispPos\":\"6\",\"disptype\":2,"
                + "\"adMatrix\":[{\"adlist\":[{\"code\":2,\"blockNumber\":\"pro_admob\",\"requestType\":1,\"percentage\":100}]}],"
                + "\"extend\":\"{\\\"show\\\":3,\\\"activationtime\\\":0}\"}]");
        before = TemplateProAdPresenterHelperImpl.getInstance().getConfig();
        TemplateProAdPresenterHelperImpl.getInstance()
                .setConfig(AdConfigManager.INSTANCE.loadAllConfig().getAdConfig().getProTemplateADConfig());
        assertTrue(TemplateProAdPresenterHelperImpl.getInstance().isOpen());
        IEditorService editor = ModuleServiceMgr.getService(IEditorService.class);
        boolean loaded = editor.getEngineLoadState();
        editor.setEngineLoadState(true);
        try {
            VidTemplate template = new VidTemplate();
            template.setTtid("0x0500000000100009");
            template.setTitle("pro template");
            template.setPreviewurl("http://127.0.0.1:1/pro.mp4");
            template.setExtendFromTemplateInfoCountry("{\"isPro\":\"1\"}");
            List<VidTemplate> feed = new ArrayList<>();
            feed.add(template);
            Activity home = Robolectric.buildActivity(Activity.class).setup().get();
            editor.startTemplateWheel(home, feed, 0, "12", "Trending", "template_list", false, null, null);
            ActivityController<TemplateWheelActivity> controller =
                    Robolectric.buildActivity(TemplateWheelActivity.class, shadowOf(home).getNextStartedActivity()).setup();
            TemplateWheelActivity wheel = controller.get();
            AppSetup.idleUntil(() -> false, 300);
            RecyclerView pages = (RecyclerView) wheel.getBinding().viewPager.getChildAt(0);
            View page = pages.findViewHolderForAdapterPosition(0).itemView;
            // not Pro: the make button carries the ad badge
            assertEquals(View.VISIBLE, page.findViewById(R.id.btn_ok).getVisibility());
            TemplateWheelPresenterImpl presenter = (TemplateWheelPresenterImpl) wheel.getPresenter();

            page.findViewById(R.id.btn_ok).performClick();
            AppSetup.idleUntil(() -> presenter.getPreCountFailCount().get() > 0, 10000);
            assertEquals(1, presenter.getPreCountFailCount().get());
            assertNull(shadowOf(wheel).getNextStartedActivity());

            // the pay service answers Pro: make goes on to the gallery
            ModulePayServiceImpl.setProForTest(true);
            Intent[] gallery = new Intent[1];
            page.findViewById(R.id.btn_ok).performClick();
            AppSetup.idleUntil(() -> (gallery[0] = shadowOf(wheel).getNextStartedActivity()) != null, 10000);
            assertNotNull(gallery[0]);
            assertEquals(GalleryTemplateActivity.class.getName(), gallery[0].getComponent().getClassName());
            assertEquals(1, presenter.getPreCountFailCount().get());
            controller.pause().stop().destroy();
        } finally {
            editor.setEngineLoadState(loaded);
        }
    }
}
