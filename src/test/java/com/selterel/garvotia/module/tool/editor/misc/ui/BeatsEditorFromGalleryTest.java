package com.selterel.garvotia.module.tool.editor.misc.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.dordeno.vivashow.router.ModuleServiceMgr;
import com.lorlavia.mobile.tools.service.gallery.IGalleryService;
import com.lorlavia.mobile.tools.service.template.VidTemplate;
import com.selterel.library.gallery.VidImageGalleryFragment;
import com.selterel.library.gallery.bean.Media;
import com.selterel.vivashow.GalleryForToolsActivity;
import com.selterel.vivashow.GalleryTemplateActivity;

import app.bgm.CompositeResult;
import app.bgm.ProjectManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import testsetup.AppSetup;
import testsetup.GalleryScreen;

/**
 * A beats template's photos picked in the template gallery (opened as the wheel's "make" opens it)
 * go through TemplateEditLauncher, which makes the project before it opens the beats editor, as for
 * a lyric template. Without its licence the engine gives the project no storyboard, so it is never
 * saved and the editor (which reads the project's storyboard) is not opened.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BeatsEditorFromGalleryTest {

    @Test
    public void pickedPhotosMakeTheProjectBeforeTheBeatsEditor() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppSetup.initForLocalServer(app);
        File dir = new File(GalleryForToolsActivity.getWhatsAppStatusDirectory());
        dir.mkdirs();
        File photo = new File(dir, "beats.png");
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        VidTemplate template = new VidTemplate();
        template.setTtid("0x0500000000000002");
        template.setTitle("beats template");
        template.setTcid("1");
        template.setSubtype("11");
        template.setTemplateImgLength(1);

        // the wheel's make opens the template gallery so (TemplateConfigCallback)
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class);
        host.get().setTheme(com.privatra.lite.video.editor.R.style.AppTheme);
        host.setup();
        ModuleServiceMgr.getService(IGalleryService.class).openGalleryForTemplate(host.get(), null, null,
                new ArrayList<>(), 1, IGalleryService.TemplateType.Mast, template, 0, "12", "Trending",
                "preview_page", 0, null, "template_list", true, null);
        Intent started = shadowOf(host.get()).getNextStartedActivity();
        assertEquals(GalleryTemplateActivity.class.getName(), started.getComponent().getClassName());

        ActivityController<GalleryTemplateActivity> gallery = Robolectric.buildActivity(GalleryTemplateActivity.class, started);
        gallery.get().setTheme(com.privatra.lite.video.editor.R.style.AppTheme);
        gallery.setup();
        shadowOf(Looper.getMainLooper()).idle();
        VidImageGalleryFragment fragment = GalleryScreen.photoGrid(gallery.get());
        CompositeResult before = ProjectManager.getInstance().getCurrentProject();
        fragment.onMediaSelect(new Media(1, photo.getName(), photo.getAbsolutePath(), 1));
        fragment.requireView().findViewById(com.selterel.library.gallery.R.id.ll_next).performClick();

        // the project is made off the main thread; the engine (no licence) gives it no storyboard,
        // so it can't be saved and the launcher doesn't go on to the editor
        CompositeResult project = before;
        for (int i = 0; i < 100 && project == before; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            project = ProjectManager.getInstance().getCurrentProject();
        }
        assertNotSame(before, project);
        assertTrue(project.info.path.endsWith(".prj"));
        for (int i = 0; i < 10; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(project.storyboard);
        assertNull(shadowOf(gallery.get()).getNextStartedActivity());
        gallery.pause().stop().destroy();
        host.pause().stop().destroy();
    }
}
