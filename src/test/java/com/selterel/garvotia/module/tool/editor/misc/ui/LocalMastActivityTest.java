package com.selterel.garvotia.module.tool.editor.misc.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

import app.editor.ProjectHolder;
import testsetup.AppSetup;

/**
 * The local mast editor opened as the cloud compose page opens it once a composite project is
 * ready (IEditorService.openLocalMastTemplateEditor). Without its licence the engine makes no
 * project, so ProjectHolder holds none and LocalMastFragment closes the page ("projectPath is
 * empty!"), as coded. The service drops an open within 3 s of the previous one (one window for
 * every test in this JVM), so the test lets that window pass before and after its open.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocalMastActivityTest {

    @After
    public void letTheOpenWindowPass() throws InterruptedException {
        Thread.sleep(3000);
    }

    @Test
    public void localMastEditorClosesWithoutAComposedProject() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        AppSetup.initForLocalServer(app);
        ProjectHolder.getInstance().release();
        VidTemplate template = new VidTemplate();
        template.setTtid("0x0500000000000003");
        template.setTitle("cloud mast template");
        ClipEngineModel slot = new ClipEngineModel();
        slot.path = "/sdcard/DCIM/a.jpg";
        ArrayList<String> files = new ArrayList<>(Arrays.asList(slot.path));

        Activity compose = Robolectric.buildActivity(Activity.class).setup().get();
        Thread.sleep(3000);
        ModuleServiceMgr.getService(IEditorService.class).openLocalMastTemplateEditor(compose,
                new ArrayList<>(Arrays.asList(slot)), template, new GalleryOutParams(files, true, false),
                files, files, null, "12", "Trending", "cloud_compose", 1, null);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(LocalMastActivity.class.getName(), started.getComponent().getClassName());

        LocalMastActivity editor = Robolectric.buildActivity(LocalMastActivity.class, started).setup().get();
        assertTrue(editor.getSupportFragmentManager().findFragmentByTag("LocalMastActivity") instanceof LocalMastFragment);
        assertTrue(editor.isFinishing());
    }
}
