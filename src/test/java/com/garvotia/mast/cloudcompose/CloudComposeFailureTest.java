/*
 * Prepares the local server, cloud-upload ad config, upload manager, composite SDK and uploader
 * bridge, then asks the mast service to show the cloud compose dialog from a bare gallery activity
 * with a single picked path. The test waits up to 30 s for a CloudExportStateDialogFragment,
 * checks its texts and buttons, and quits, which finishes the gallery. Counts read from the server
 * before each attempt check that nothing was stored and that each upload attempt asks for
 * credentials exactly once. Remote-config overrides and ad config are cleared after each test.
 */
package com.garvotia.mast.cloudcompose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dordeno.engine.component.enginebasic.ESSdkClient;
import com.dordeno.engine.component.enginebasic.SdkState;
import com.dordeno.mobile.component.oss.OssUpload;
import com.dordeno.mobile.engine.composite.CompositeSdkClient;
import com.dordeno.vivashow.router.ModuleServiceMgr;
import app.json.RemoteConfigManager;
import com.garvotia.mast.R;
import com.lorlavia.mobile.tools.service.mast.ImAstService;
import com.lorlavia.mobile.tools.service.template.VidTemplate;
import com.lorlavia.mobile.tools.service.tool.gallery.GalleryOutParams;
import com.lorlavia.mobile.tools.service.upload.UploadTemplateParams;
import com.selterel.garvotia.module.tool.editor.misc.UploaderBridge;
import com.selterel.library.widget.component.dialog.CloudExportStateDialogFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import localserver.LocalServer;
import testsetup.AppSetup;

import static testsetup.AppSetup.idleUntil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Cloud compose failures as the app meets them in the compose dialog: a make the compose
 * server refuses (a picked address that is no upload of its own) and an upload the storage refuses
 * (no credentials for the photo's name) end in the failure dialog, whose "quit" leaves the gallery;
 * where the remote export-error config offers a retry for the code, the retry composes again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CloudComposeFailureTest {

    /**
     * Returns the server so the test can read its stored tables and received requests. The setup
     * must finish before any compose starts.
     */
    private LocalServer start() throws InterruptedException {
        android.app.Application app = RuntimeEnvironment.getApplication();
        LocalServer server = AppSetup.initForLocalServer(app);
        // The cloud-upload ad config must be fetched before the compose dialog is shown.
        assertTrue(AppSetup.fetchCloudUploadAdConfig());
        OssUpload.initManager(app, (eventId, params) -> { });
        CompositeSdkClient.init(app);
        SdkState.getInstance().setConfig(new ESSdkClient.ClientConfig().setUploader(new UploaderBridge()));
        return server;
    }

    /**
     * Uses the given code as both the template code and the title.
     */
    private static VidTemplate template(String code) {
        VidTemplate template = new VidTemplate();
        template.setTtid("0x0100000000000006");
        template.setTemplateCode(code);
        template.setTitle(code);
        return template;
    }

    @After
    public void clearRemoteConfig() {
        RemoteConfigManager.getInstance().setOverrides(new HashMap<>());
        AppSetup.clearAdConfig();
    }

    /** The gallery asks the mast service for the compose dialog; answers the failure dialog it ends in. */
    private static DialogFragment composeInDialogUntilItFails(FragmentActivity gallery, String picked, String code) throws Exception {
        // The same single-path list goes both into the gallery out-params and into the later path
        // argument.
        ArrayList<String> paths = new ArrayList<>(Collections.singletonList(picked));
        UploadTemplateParams uploadParams = new UploadTemplateParams();
        uploadParams.setVideoPath("");
        ModuleServiceMgr.getService(ImAstService.class).showCloudDialog(gallery, uploadParams, template(code),
                new GalleryOutParams(paths, true, false), null, null, 0, "gallery", 0, null, paths, null);
        // Passing null as before means any failure dialog counts.
        return awaitFailure(gallery, null);
    }

    /** Waits for a failure dialog other than the one before. */
    private static DialogFragment awaitFailure(FragmentActivity gallery, DialogFragment before) throws Exception {
        // Comparing against before tells a retry's new dialog apart from the old one while it is
        // still attached. The idle that follows lets the found dialog finish setting up its view.
        idleUntil(() -> failureDialog(gallery) != null && failureDialog(gallery) != before, 30000);
        DialogFragment failure = failureDialog(gallery);
        assertNotNull("the compose did not end in the failure dialog", failure);
        assertTrue(failure != before);
        shadowOf(Looper.getMainLooper()).idle();
        return failure;
    }

    private static String text(DialogFragment failure, int id) {
        return ((TextView) failure.requireView().findViewById(id)).getText().toString();
    }

    private static int visibility(DialogFragment failure, int id) {
        return failure.requireView().findViewById(id).getVisibility();
    }

    /** "Quit" leaves the gallery (the finished page is then destroyed). */
    private static void quit(ActivityController<FragmentActivity> gallery, DialogFragment failure) {
        // The quit button must be visible before it is clicked.
        assertEquals(View.VISIBLE, visibility(failure, R.id.btn_quit));
        failure.requireView().findViewById(R.id.btn_quit).performClick();
        assertTrue(gallery.get().isFinishing());
        gallery.pause().stop().destroy();
    }

    /**
     * Returns the first CloudExportStateDialogFragment among the gallery's fragments, or null if
     * there is none.
     */
    private static DialogFragment failureDialog(FragmentActivity gallery) {
        for (Fragment fragment : gallery.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CloudExportStateDialogFragment) {
                return (DialogFragment) fragment;
            }
        }
        return null;
    }

    @Test
    public void uploadAndMakeRefusalsEndInTheFailureDialog() throws Exception {
        LocalServer server = start();
        // Baseline count, so that leftovers from earlier tests on the same server don't affect the
        // check below.
        int tasksBefore = server.stored("cfc_tasks").size();

        // an address the compose server never had uploaded: the make is refused
        String elsewhere = server.url() + "oss/object/elsewhere/photo.jpg";
        ActivityController<FragmentActivity> gallery = Robolectric.buildActivity(FragmentActivity.class).setup();
        DialogFragment refused = composeInDialogUntilItFails(gallery.get(), elsewhere, "cloud_make_fail");
        // The description carries the refusal with the address. Retry is gone because no
        // export-error config is set for this code.
        assertEquals("not an uploaded file: " + elsewhere, text(refused, R.id.tv_export_fail_desc));
        assertEquals(View.GONE, visibility(refused, R.id.btn_export_retry));
        quit(gallery, refused);
        // A refused make stores no compose task.
        assertEquals(tasksBefore, server.stored("cfc_tasks").size());

        // a photo whose name the storage refuses: no upload credentials, the upload fails (702);
        // the remote export-error config offers a retry for it, and the retry composes again
        Map<String, Object> config = new HashMap<>();
        // The entry keyed 702 gives the dialog its title and description and offers retry and
        // quit. The dialog only shows retry because of this entry.
        config.put("RELEASE_EXPORT_ERROR_V1_1_3", "{\"702\":{\"code\":\"702\",\"title\":\"Upload failed\","
                + "\"des\":\"Try once more\",\"image\":\"\",\"action\":\"retry,quit\"}}");
        RemoteConfigManager.getInstance().setOverrides(config);
        // Per the comment above, this name, with its doubled dot, is what the storage refuses
        // credentials for.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "holiday..jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A real 32x32 JPEG, so the picked file is a readable image.
            Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        int uploadsBefore = server.stored("oss_objects").size();
        int credentialAsks = server.received("/api/rest/oss/base/upload").size();
        ActivityController<FragmentActivity> gallery2 = Robolectric.buildActivity(FragmentActivity.class).setup();
        DialogFragment failed = composeInDialogUntilItFails(gallery2.get(), photo.getPath(), "cloud_upload_fail");
        assertEquals("Upload failed", text(failed, R.id.tv_export_fail_text));
        assertEquals("Try once more", text(failed, R.id.tv_export_fail_desc));
        assertEquals(View.VISIBLE, visibility(failed, R.id.btn_export_retry));
        // Exactly one credential request per attempt; the retry makes the count go up by one more.
        assertEquals(credentialAsks + 1, server.received("/api/rest/oss/base/upload").size());
        failed.requireView().findViewById(R.id.btn_export_retry).performClick();
        // Waits for a new failure dialog rather than the one whose retry was just clicked.
        DialogFragment again = awaitFailure(gallery2.get(), failed);
        assertEquals(credentialAsks + 2, server.received("/api/rest/oss/base/upload").size());
        quit(gallery2, again);
        // Neither attempt leaves an uploaded object or a compose task behind.
        assertEquals(uploadsBefore, server.stored("oss_objects").size());
        assertEquals(tasksBefore, server.stored("cfc_tasks").size());
    }

}
