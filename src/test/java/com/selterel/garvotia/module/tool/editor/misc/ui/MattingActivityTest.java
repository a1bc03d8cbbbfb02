package com.selterel.garvotia.module.tool.editor.misc.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.dordeno.vivashow.router.ModuleServiceMgr;
import com.lorlavia.mobile.tools.service.mast.ClipEngineModel;
import com.lorlavia.mobile.tools.service.template.VidTemplate;
import com.lorlavia.mobile.tools.service.tool.editor.IEditorService;
import com.lorlavia.mobile.tools.service.tool.gallery.GalleryOutParams;
import com.selterel.garvotia.module.tool.editor.R;
import com.selterel.mobile.engineapi.player.EditPlayerFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import testsetup.AppSetup;

/**
 * The photo adjust screen opened as MastProjectManager opens it for a template that needs custom
 * adjusting: IEditorService.initProject, then startMatting. It polls for the slide-show project;
 * without its licence the engine makes none, so no photos and no player appear, and back closes
 * the screen. The service drops an open within 3 s of the previous one (one window for every test
 * in this JVM), so the test lets that window pass before and after its open.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MattingActivityTest {

    @After
    public void letTheOpenWindowPass() throws InterruptedException {
        Thread.sleep(3000);
    }

    @Test
    public void mattingWaitsForTheProjectAndBackCloses() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        AppSetup.initForLocalServer(app);
        VidTemplate template = new VidTemplate();
        template.setTtid("0x0500000000000004");
        template.setTitle("adjust template");
        template.setTemplateImgLength(1);
        ClipEngineModel slot = new ClipEngineModel();
        slot.path = "/sdcard/DCIM/a.jpg";
        ArrayList<ClipEngineModel> models = new ArrayList<>(Arrays.asList(slot));
        ArrayList<String> files = new ArrayList<>(Arrays.asList(slot.path));

        Activity wheel = Robolectric.buildActivity(Activity.class).setup().get();
        IEditorService service = ModuleServiceMgr.getService(IEditorService.class);
        service.initProject(models, null, template);
        Thread.sleep(3000);
        service.startMatting(wheel, new ArrayList<>(models), template, new GalleryOutParams(files, true, false),
                files, null, null, "12", "Trending", "preview_page", 0, null);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(MattingActivity.class.getName(), started.getComponent().getClassName());

        MattingActivity matting = Robolectric.buildActivity(MattingActivity.class, started).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(0, matting.photoAdapter.getItemCount());
        assertNull(matting.getSupportFragmentManager().findFragmentByTag(EditPlayerFragment.class.getName()));

        matting.findViewById(R.id.iv_back).performClick();
        assertTrue(matting.isFinishing());
        assertFalse(matting.operationRecords.isEmpty());
    }
}
