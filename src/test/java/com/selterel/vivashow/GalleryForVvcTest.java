/*
 * Two tests share one path. setUp marks the engine as loaded and writes two photos. openGallery
 * starts the VVC gallery through the gallery service with a given request code and builds the
 * activity from the recorded intent. pickAndGoOn picks B, then A, and taps next. With request code
 * 0, the gallery must start the VVC editor with both paths and the template. With 1001, it must
 * instead finish with RESULT_OK and the paths. Both tests wait by polling the main looper, because
 * the work after next does not finish at once.
 */
package com.selterel.vivashow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.dordeno.vivashow.router.ModuleServiceMgr;
import com.lorlavia.mobile.tools.service.gallery.IGalleryService;
import com.lorlavia.mobile.tools.service.template.VidTemplate;
import com.lorlavia.mobile.tools.service.tool.editor.IEditorService;
import com.selterel.garvotia.module.tool.editor.misc.ui.VVCEditorActivity;
import com.selterel.library.gallery.VidImageGalleryFragment;
import com.selterel.library.gallery.bean.Media;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import testsetup.AppSetup;
import testsetup.GalleryScreen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The VVC gallery: the gallery service opens the VVC gallery for a result. Picked from
 * the template wheel (request 0) the photos go on to the VVC editor; picked again from the VVC editor
 * (request 1001) they come back to it under "medias", in the order picked.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GalleryForVvcTest {

    /**
     * Written fresh in setUp before each test, in the directory the gallery class reports.
     */
    private File photoA;
    private File photoB;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppSetup.initForLocalServer(app); // the page's events and recommend report go to the app's server
        // the engine-load worker's report at the start: without it the gallery closes at once
        ModuleServiceMgr.getService(IEditorService.class).setEngineLoadState(true);
        File dir = new File(GalleryForToolsActivity.getWhatsAppStatusDirectory());
        dir.mkdirs();
        photoA = jpeg(new File(dir, "vvc_a.jpg"));
        photoB = jpeg(new File(dir, "vvc_b.jpg"));
    }

    @Test
    public void picksFromTheWheelOpenTheVvcEditor() throws Exception {
        ActivityController<GalleryForVvcActivity> gallery = openGallery(0);
        pickAndGoOn(gallery);

        Intent editor = null;
        // Polls up to 200 times, 20 ms apart (about 4 s), and takes each started activity in turn.
        // Any start that is not the VVC editor is skipped, so another screen started first does
        // not end the wait.
        for (int i = 0; i < 200 && editor == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(gallery.get()).getNextStartedActivity();
            if (next != null && VVCEditorActivity.class.getName().equals(next.getComponent().getClassName())) {
                editor = next;
            }
        }
        assertNotNull(editor);
        assertEquals(VVCEditorActivity.class.getName(), editor.getComponent().getClassName());
        // The expected order, B then A, follows the order of the onMediaSelect calls, not the file
        // names.
        assertEquals(List.of(photoB.getAbsolutePath(), photoA.getAbsolutePath()), editor.getStringArrayListExtra("medias"));
        // The template comes back as a Parcelable keyed by its class name, still carrying the ttid
        // set in openGallery.
        assertEquals("0x0600000000000001", ((VidTemplate) editor.getParcelableExtra(VidTemplate.class.getName())).getTtid());
        // Besides starting the editor, the gallery must also finish itself.
        waitForFinish(gallery);
        gallery.pause().stop().destroy();
    }

    @Test
    public void picksAgainFromTheEditorComeBackAsTheResult() throws Exception {
        ActivityController<GalleryForVvcActivity> gallery = openGallery(1001);
        pickAndGoOn(gallery);
        waitForFinish(gallery);

        // With request 1001 the picks go back to the caller as the activity result instead.
        assertEquals(Activity.RESULT_OK, shadowOf(gallery.get()).getResultCode());
        assertEquals(List.of(photoB.getAbsolutePath(), photoA.getAbsolutePath()),
                shadowOf(gallery.get()).getResultIntent().getStringArrayListExtra("medias"));
        // no editor is opened over the one that asked
        for (Intent started; (started = shadowOf(gallery.get()).getNextStartedActivity()) != null; ) {
            assertNotEquals(VVCEditorActivity.class.getName(), started.getComponent().getClassName());
        }
        gallery.pause().stop().destroy();
    }

    /**
     * Builds a themed host activity and asks the gallery service to open the VVC gallery for it.
     * It checks that the recorded start carries the request code and targets
     * GalleryForVvcActivity, then builds that activity from the same intent. The main looper runs
     * once before the gallery is handed back.
     */
    private ActivityController<GalleryForVvcActivity> openGallery(int requestCode) {
        VidTemplate template = new VidTemplate();
        template.setTtid("0x0600000000000001");
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class);
        host.get().setTheme(com.privatra.lite.video.editor.R.style.AppTheme);
        host.setup();
        ModuleServiceMgr.getService(IGalleryService.class).openVvcGalleryForResult(host.get(), null,
                new ArrayList<>(), 3, template, "7", "Party", "preview_page", 0, requestCode, "home", false, null);
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(host.get()).getNextStartedActivityForResult();
        assertNotNull(started);
        assertEquals(requestCode, started.requestCode);
        assertEquals(GalleryForVvcActivity.class.getName(), started.intent.getComponent().getClassName());

        ActivityController<GalleryForVvcActivity> gallery = Robolectric.buildActivity(GalleryForVvcActivity.class, started.intent);
        gallery.get().setTheme(com.privatra.lite.video.editor.R.style.AppTheme);
        gallery.setup();
        // Runs the work posted during setup before the grid is used.
        shadowOf(Looper.getMainLooper()).idle();
        return gallery;
    }

    /**
     * Picks go straight to the grid's selection callback, B before A, which sets the order both
     * tests expect. Next is then tapped on the grid's own view.
     */
    private void pickAndGoOn(ActivityController<GalleryForVvcActivity> gallery) {
        VidImageGalleryFragment fragment = GalleryScreen.photoGrid(gallery.get());
        fragment.onMediaSelect(new Media(2, photoB.getName(), photoB.getAbsolutePath(), 1));
        fragment.onMediaSelect(new Media(1, photoA.getName(), photoA.getAbsolutePath(), 1));
        fragment.requireView().findViewById(com.selterel.library.gallery.R.id.ll_next).performClick();
    }

    /**
     * Waits up to about 4 s (200 passes of 20 ms) for the gallery to finish, running the main
     * looper on each pass, then asserts that it did finish.
     */
    private static void waitForFinish(ActivityController<GalleryForVvcActivity> gallery) throws Exception {
        for (int i = 0; i < 200 && !gallery.get().isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(gallery.get().isFinishing());
    }

    /**
     * Writes four fixed bytes and returns the same file, so setUp can create and store a photo in
     * one expression.
     */
    private static File jpeg(File file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        return file;
    }
}
