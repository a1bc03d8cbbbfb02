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
import java.util.function.BooleanSupplier;

import localserver.LocalServer;
import testsetup.AppSetup;

import static testsetup.AppSetup.idleUntil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Issue 13, cloud compose failures as the app meets them in the compose dialog: a make the compose
 * server refuses (a picked address that is no upload of its own) and an upload the storage refuses
 * (no credentials for the photo's name) end in the failure dialog, whose "quit" leaves the gallery.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CloudComposeFailureTest {

    private LocalServer start() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        LocalServer server = AppSetup.initForLocalServer(app);
        OssUpload.initManager(app, (eventId, params) -> { });
        CompositeSdkClient.init(app);
        SdkState.getInstance().setConfig(new ESSdkClient.ClientConfig().setUploader(new UploaderBridge()));
        return server;
    }

    private static VidTemplate template(String code) {
        VidTemplate template = new VidTemplate();
        template.setTtid("0x0100000000000006");
        template.setTemplateCode(code);
        template.setTitle(code);
        return template;
    }

    /** The gallery asks the mast service for the compose dialog; answers the failure dialog's text. */
    private static String composeInDialogUntilItFails(FragmentActivity gallery, String picked, String code) throws Exception {
        ArrayList<String> paths = new ArrayList<>(Collections.singletonList(picked));
        UploadTemplateParams uploadParams = new UploadTemplateParams();
        uploadParams.setVideoPath("");
        ModuleServiceMgr.getService(ImAstService.class).showCloudDialog(gallery, uploadParams, template(code),
                new GalleryOutParams(paths, true, false), null, null, 0, "gallery", 0, null, paths, null);
        idleUntil(() -> failureDialog(gallery) != null, 30000);
        DialogFragment failure = failureDialog(gallery);
        assertNotNull("the compose did not end in the failure dialog", failure);
        shadowOf(Looper.getMainLooper()).idle();
        View view = failure.requireView();
        assertEquals(View.VISIBLE, view.findViewById(R.id.btn_quit).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.btn_export_retry).getVisibility());
        String text = ((TextView) view.findViewById(R.id.tv_export_fail_desc)).getText().toString();
        view.findViewById(R.id.btn_quit).performClick();
        assertTrue(gallery.isFinishing());
        return text;
    }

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
        int tasksBefore = server.stored("cfc_tasks").size();

        // an address the compose server never had uploaded: the make is refused
        String elsewhere = server.url() + "oss/object/elsewhere/photo.jpg";
        FragmentActivity gallery = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        String refused = composeInDialogUntilItFails(gallery, elsewhere, "cloud_make_fail");
        assertEquals("not an uploaded file: " + elsewhere, refused);
        assertEquals(tasksBefore, server.stored("cfc_tasks").size());

        // a photo whose name the storage refuses: no upload credentials, the upload fails
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "holiday..jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        int uploadsBefore = server.stored("oss_objects").size();
        FragmentActivity gallery2 = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        composeInDialogUntilItFails(gallery2, photo.getPath(), "cloud_upload_fail");
        assertEquals(uploadsBefore, server.stored("oss_objects").size());
        assertEquals(tasksBefore, server.stored("cfc_tasks").size());
    }

}
