/*
 * Checks the round trip through IGalleryService: a small file is written into the WhatsApp status
 * folder, and a FragmentActivity host asks the service to open the tools gallery with request code
 * 7. The test then builds the gallery from the captured intent, selects the file in its photo
 * grid, presses next and checks the result code and path extra. Robolectric records started
 * activities instead of launching them, so each hop is driven by hand from the shadow's recorded
 * intent.
 */
package com.selterel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.dordeno.vivashow.router.ModuleServiceMgr;
import com.lorlavia.mobile.tools.service.gallery.IGalleryService;
import com.selterel.library.gallery.VidImageGalleryFragment;
import com.selterel.library.gallery.bean.Media;
import com.selterel.vivashow.GalleryForToolsActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import testsetup.GalleryScreen;

/**
 * The gallery service opens the tools gallery for a result; the photo picked there comes back to
 * the caller with RESULT_OK under the tools image-path key.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GalleryServiceTest {

    @Test
    public void pickedPhotoComesBackAsTheResult() throws Exception {
        // a photo in the WhatsApp status folder, which the gallery lists beside MediaStore's folders
        File dir = new File(GalleryForToolsActivity.getWhatsAppStatusDirectory());
        // mkdirs returns false when the folder already exists, which is harmless on a rerun.
        dir.mkdirs();
        File photo = new File(dir, "status_1.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // Only the file's path is asserted, so four bytes of content are enough.
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }

        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class);
        // The theme must be set before setup, because setup runs onCreate, and views inflated
        // there would not see a later theme.
        host.get().setTheme(com.privatra.lite.video.editor.R.style.AppTheme);
        host.setup();
        ModuleServiceMgr.getService(IGalleryService.class).openGalleryForToolsForResult(host.get(), "enhance", 7);

        // This pops the recorded startActivityForResult call and is null if the service started
        // nothing.
        ShadowActivity.IntentForResult started = shadowOf(host.get()).getNextStartedActivityForResult();
        assertNotNull(started);
        assertEquals(7, started.requestCode);
        assertEquals(GalleryForToolsActivity.class.getName(), started.intent.getComponent().getClassName());

        ActivityController<GalleryForToolsActivity> gallery = Robolectric.buildActivity(GalleryForToolsActivity.class, started.intent);
        gallery.get().setTheme(com.privatra.lite.video.editor.R.style.AppTheme);
        gallery.setup();
        // Runs the work the gallery posted during setup, so the photo grid exists before a
        // selection is made.
        shadowOf(Looper.getMainLooper()).idle();

        VidImageGalleryFragment fragment = GalleryScreen.photoGrid(gallery.get());
        // Feeds the selection straight to the fragment instead of tapping a grid cell; the id is
        // the file name's hashCode, and the absolute path is what the result must carry.
        fragment.onMediaSelect(new Media(photo.getName().hashCode(), photo.getName(), photo.getAbsolutePath(), 1));
        fragment.requireView().findViewById(com.selterel.library.gallery.R.id.ll_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The shadow keeps what the gallery passed to setResult, so the code and intent can be
        // read after the click.
        assertEquals(Activity.RESULT_OK, shadowOf(gallery.get()).getResultCode());
        Intent result = shadowOf(gallery.get()).getResultIntent();
        assertEquals(photo.getAbsolutePath(), result.getStringExtra(IGalleryService.EXTRA_GALLERY_TOOLS_IMG_PATH_KEY));
        gallery.pause().stop().destroy();
        host.pause().stop().destroy();
    }
}
