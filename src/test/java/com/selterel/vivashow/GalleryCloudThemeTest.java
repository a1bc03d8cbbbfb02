package com.selterel.vivashow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.dordeno.engine.component.enginebasic.ESSdkClient;
import com.dordeno.engine.component.enginebasic.SdkState;
import com.dordeno.mobile.component.oss.OssUpload;
import com.dordeno.mobile.engine.composite.CompositeSdkClient;
import com.garvotia.mast.cloudcompose.CloudComposeDialogFragment;
import com.garvotia.mast.cloudcompose.CloudComposeViewModel;
import com.lorlavia.mobile.tools.service.gallery.IGalleryService;
import com.lorlavia.mobile.tools.service.template.VidTemplate;
import com.selterel.garvotia.module.tool.editor.misc.UploaderBridge;
import com.selterel.library.gallery.VidImageGalleryFragment;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import testsetup.AppSetup;
import testsetup.GalleryScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The cloud-theme page: a photo picked in the template gallery of a cloud template
 * goes to the cloud compose dialog, shown over the gallery (the gallery stays for another pick, its
 * banner covered), as the remote "new process" switch is off by default; the compose takes the
 * template's preview video from the gallery's upload params.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GalleryCloudThemeTest {

    @Test
    public void cloudTemplatePickOpensTheComposeDialogOverTheGallery() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppSetup.initForLocalServer(app);
        assertTrue(AppSetup.fetchCloudUploadAdConfig());
        // the compose client and its uploader, as the app's start sets them up
        OssUpload.initManager(app, (eventId, params) -> { });
        CompositeSdkClient.init(app);
        SdkState.getInstance().setConfig(new ESSdkClient.ClientConfig().setUploader(new UploaderBridge()));
        File dir = new File(GalleryForToolsActivity.getWhatsAppStatusDirectory());
        dir.mkdirs();
        File photo = new File(dir, "cloud_a.jpg");
        // a real photo: the compose compresses it before the upload
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        VidTemplate template = new VidTemplate();
        template.setTtid("0x0100000000000011");
        template.setTemplateImgLength(1);
        template.setPreviewurl("https://resources.example/template/11_preview.mp4");

        ActivityController<GalleryTemplateActivity> gallery = GalleryScreen.pickInTemplateGallery(IGalleryService.TemplateType.Cloud, template, "7", "Party",
                "home", photo);
        VidImageGalleryFragment grid = GalleryScreen.photoGrid(gallery.get());
        shadowOf(Looper.getMainLooper()).idle();

        CloudComposeDialogFragment dialog = (CloudComposeDialogFragment) gallery.get().getSupportFragmentManager().findFragmentByTag("CloudUploadingDialog");
        assertNotNull(dialog);
        // the compose starts with the template's preview video as the gallery's upload params carry it
        assertEquals("https://resources.example/template/11_preview.mp4",
                new ViewModelProvider(dialog).get(CloudComposeViewModel.class).getVideoPath());
        assertEquals(View.VISIBLE, grid.requireView().findViewById(com.selterel.library.gallery.R.id.view_cover_ad).getVisibility());
        assertFalse(gallery.get().isFinishing());
        gallery.pause().stop().destroy();
        AppSetup.clearAdConfig();
    }
}
