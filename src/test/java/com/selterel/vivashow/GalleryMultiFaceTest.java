/*
 * Writes a plain green picture into the gallery directory and picks it in the template gallery of
 * a cloud template that has a LocalCompatible rule. It then waits for the no-face dialog that the
 * face count brings up. The dialog's first child is its message and the second is its reselect
 * control. After the tap, the grid must hold no picks, and no effect page may have started.
 */
package com.selterel.vivashow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;


import com.lorlavia.mobile.tools.service.gallery.IGalleryService;
import com.lorlavia.mobile.tools.service.template.VidTemplate;
import com.selterel.library.gallery.VidImageGalleryFragment;

import java.io.File;
import java.io.FileOutputStream;

import testsetup.AppSetup;
import testsetup.GalleryScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * A multi-face template's gallery counts the faces of the picked photo before the
 * effect page; a photo without a face (the stand-in face finder finds none) brings the no-face
 * dialog, whose reselect clears the picks.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryMultiFaceTest {

    @Test
    public void photoWithoutFaceAsksToReselect() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppSetup.initContextAndPreferences(app);
        AppSetup.initHttpCore(app); // the page's events read the device user
        File dir = new File(GalleryForToolsActivity.getWhatsAppStatusDirectory());
        dir.mkdirs();
        File photo = new File(dir, "landscape.png");
        // The class runs with native graphics, so this bitmap and its PNG encoding produce real
        // image data on disk.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        // A single flat colour gives a picture with no face in it.
        bitmap.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        VidTemplate template = new VidTemplate();
        template.setTtid("0x0100000000000009");
        template.setTemplateImgLength(1);
        template.setTemplateRule("{\"type\":\"LocalCompatible\"}");

        // the template guide's way in for cloud templates
        ActivityController<GalleryTemplateActivity> gallery = GalleryScreen.pickInTemplateGallery(IGalleryService.TemplateType.Cloud, template, "7", "Party",
                "home", photo);
        VidImageGalleryFragment fragment = GalleryScreen.photoGrid(gallery.get());

        // the faces are counted off the main thread
        GalleryFaceCountDialog dialog = null;
        // Polls up to 100 times, 50 ms apart (about 5 s), running the main looper on each pass,
        // until a fragment tagged GalleryNoFace appears.
        for (int i = 0; i < 100 && dialog == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            dialog = (GalleryFaceCountDialog) gallery.get().getSupportFragmentManager().findFragmentByTag("GalleryNoFace");
        }
        assertNotNull(dialog);
        // The dialog's root view is read as a ViewGroup: child 0 holds the message, and child 1 is
        // the reselect control tapped below.
        ViewGroup content = (ViewGroup) dialog.requireView();
        assertEquals("No face detected", ((TextView) content.getChildAt(0)).getText().toString());
        assertNull(shadowOf(gallery.get()).getNextStartedActivity()); // no effect page

        content.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Zero selected images shows that reselect cleared the pick made when the gallery opened.
        assertEquals(0, fragment.getSelectImageNum());
        gallery.pause().stop().destroy();
    }
}
