package com.selterel.garvotia.module.tool.editor.misc.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;


import com.lorlavia.mobile.tools.service.gallery.IGalleryService;
import com.lorlavia.mobile.tools.service.template.VidTemplate;
import com.selterel.vivashow.GalleryForToolsActivity;
import com.selterel.vivashow.GalleryTemplateActivity;

import app.bgm.CompositeResult;
import app.bgm.ProjectManager;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import testsetup.AppSetup;
import testsetup.GalleryScreen;

/**
 * A template's photo picked in the template gallery (opened as the wheel's "make" opens it) goes to
 * the editor the way the first commit's template guide sends it: a beats (or lyric) template through
 * TemplateEditLauncher, a mast template through MastProjectManager, each making the project before
 * the editor opens. Without its licence the engine gives no project, so no editor opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TemplateEditorFromGalleryTest {

    private static void settle(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Opens the template gallery for the template as the wheel's make does and picks one photo. */
    private static ActivityController<GalleryTemplateActivity> pickOnePhoto(VidTemplate template, String name) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppSetup.initForLocalServer(app);
        File dir = new File(GalleryForToolsActivity.getWhatsAppStatusDirectory());
        dir.mkdirs();
        File photo = new File(dir, name);
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // the wheel's make opens the template gallery so (TemplateConfigCallback)
        ActivityController<GalleryTemplateActivity> gallery = GalleryScreen.pickInTemplateGallery(IGalleryService.TemplateType.Mast, template, "12", "Trending",
                "template_list", photo);
        return gallery;
    }

    private static VidTemplate template(String ttid, String subtype) {
        VidTemplate template = new VidTemplate();
        template.setTtid(ttid);
        template.setTitle("template " + subtype);
        template.setTcid("1");
        template.setSubtype(subtype);
        template.setTemplateImgLength(1);
        return template;
    }

    @Test
    public void pickedPhotosMakeTheProjectBeforeTheBeatsEditor() throws Exception {
        CompositeResult before = ProjectManager.getInstance().getCurrentProject();
        ActivityController<GalleryTemplateActivity> gallery = pickOnePhoto(template("0x0500000000000002", "11"), "beats.png");

        // the project is made off the main thread; the engine (no licence) gives it no storyboard,
        // so it can't be saved and the launcher doesn't go on to the editor
        CompositeResult project = before;
        for (int i = 0; i < 100 && project == before; i++) {
            settle(1);
            project = ProjectManager.getInstance().getCurrentProject();
        }
        assertNotSame(before, project);
        assertTrue(project.info.path.endsWith(".prj"));
        settle(10);
        assertNull(project.storyboard);
        assertNull(shadowOf(gallery.get()).getNextStartedActivity());
        gallery.pause().stop().destroy();
    }

    @Test
    public void aMastTemplatesPhotoGoesThroughTheMastProjectFirst() throws Exception {
        ActivityController<GalleryTemplateActivity> gallery = pickOnePhoto(template("0x0500000000000003", "1"), "mast.png");

        // MastProjectManager checks the photo with the engine on its task thread; refused without
        // the licence, the photo is dropped and the gallery is asked for the template's photo again
        // (never the beats editor with no project)
        Intent next = null;
        for (int i = 0; i < 150 && next == null; i++) {
            settle(1);
            next = shadowOf(gallery.get()).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(GalleryTemplateActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(IGalleryService.TemplateType.Mast, next.getSerializableExtra(IGalleryService.TEMPLATE_TYPE));
        VidTemplate asked = next.getParcelableExtra(VidTemplate.class.getName());
        assertEquals("0x0500000000000003", asked.getTtid());
        gallery.pause().stop().destroy();
    }
}
