package com.garvotia.mast.cloudedit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import com.dordeno.engine.component.enginebasic.ESSdkClient;
import com.dordeno.engine.component.enginebasic.SdkState;
import com.dordeno.mobile.component.oss.OssUpload;
import com.dordeno.mobile.engine.composite.CompositeSdkClient;
import com.dordeno.mobile.engine.composite.api.ICompositeProject;
import com.dordeno.mobile.engine.composite.constants.CompositeState;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dordeno.vivashow.router.ModuleServiceMgr;
import com.lorlavia.mobile.tools.service.mast.ImAstService;
import com.lorlavia.mobile.tools.service.template.VidTemplate;
import com.selterel.garvotia.module.tool.editor.misc.UploaderBridge;
import com.lorlavia.mobile.tools.service.tool.gallery.GalleryOutParams;
import com.lorlavia.mobile.tools.service.upload.UploadTemplateParams;

import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import app.cloud.SessionHolder;
import app.cloud.TemplateComposer;
import datamodel.DataRecord;
import localserver.LocalServer;
import testsetup.AppSetup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Cloud compose as the registered ImAstService's openCloudLoadingPage starts it: the compose page uploads the
 * picked photo to the local server and has it made there, then hands the result to the cloud edit
 * page; the compose task it leaves in SessionHolder downloads the made file, as the export page
 * has it do.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CloudLoadingComposeTest {

    @Test
    public void uploadsMakesAndDownloadsTheResult() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LocalServer server = AppSetup.initForLocalServer(app);
        OssUpload.initManager(app, (eventId, params) -> { });
        CompositeSdkClient.init(app);
        // uploads go through the editor's bridge, as EditorServiceImpl.basicSdkInit hands it to
        // ESSdkClient.init (whose template database step dies on its blanked name under test)
        SdkState.getInstance().setConfig(new ESSdkClient.ClientConfig().setUploader(new UploaderBridge()));

        File photo = new File(app.getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        VidTemplate template = new VidTemplate();
        template.setTtid("0x0100000000000001");
        template.setTemplateCode("cloud_compose_test");
        template.setTitle("Cloud compose");
        template.setForceCloud(true);
        // the gallery hands the picked photo to the registered mast service, as GalleryTemplateCloudThemeProcess does
        FragmentActivity gallery = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ArrayList<String> paths = new ArrayList<>(Collections.singletonList(photo.getPath()));
        ModuleServiceMgr.getService(ImAstService.class).openCloudLoadingPage(gallery, new UploadTemplateParams(), template,
                new GalleryOutParams(paths, true, false), null, null, 0, null, paths, null);
        Intent intent = shadowOf(gallery).getNextStartedActivity();
        assertEquals(CloudLoadingActivity.class.getName(), intent.getComponent().getClassName());
        int tasksBefore = server.stored("cfc_tasks").size();

        CloudLoadingActivity page = Robolectric.buildActivity(CloudLoadingActivity.class, intent).setup().get();
        Intent next = null;
        for (int i = 0; i < 1500 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(page).getNextStartedActivity();
            if (next == null) {
                Thread.sleep(20);
            }
        }
        assertNotNull("the compose did not reach the cloud edit page", next);
        assertEquals(CloudEditActivity.class.getName(), next.getComponent().getClassName());

        // one task was made on the server from the uploaded photo
        assertEquals(tasksBefore + 1, server.stored("cfc_tasks").size());
        JsonObject task = server.stored("cfc_tasks").get(tasksBefore).getAsJsonObject();
        assertTrue(task.get("done").getAsBoolean());
        assertEquals("cloud_compose_test", task.get("templateCode").getAsString());
        String source = task.getAsJsonArray("sources").get(0).getAsString();
        boolean uploaded = false;
        for (JsonElement object : server.stored("oss_objects")) {
            uploaded |= source.equals(object.getAsJsonObject().get("path").getAsString());
        }
        assertTrue("the photo was not uploaded", uploaded);
        UploadTemplateParams result = next.getExtras().getParcelable("upload_template_params");
        assertEquals(task.get("fileUrl").getAsString(), result.getVideoPath());

        // the export page's step: the compose task downloads the made file
        TemplateComposer composer = SessionHolder.session;
        assertNotNull(composer);
        DataRecord[] downloaded = new DataRecord[1];
        composer.setCallback(new TemplateComposer.Callback() {
            @Override
            public void onResult(DataRecord taskInfo) {
                downloaded[0] = taskInfo;
            }

            @Override
            public void onProgress(int progress, String taskId, String project) {
            }

            @Override
            public void onProjectReady(ICompositeProject project) {
            }

            @Override
            public void onError(CompositeState state, String error, int errorCode) {
            }
        });
        composer.exportResult();
        for (int i = 0; i < 300 && downloaded[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertNotNull("the made file was not downloaded", downloaded[0]);
        File made = new File(downloaded[0].getLabel());
        assertTrue(made.isFile());
        assertArrayEquals(Files.readAllBytes(new File(source).toPath()), Files.readAllBytes(made.toPath()));
    }

    @Test
    public void theComposeDialogMakesThePhotoAndOpensCloudEdit() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LocalServer server = AppSetup.initForLocalServer(app);
        OssUpload.initManager(app, (eventId, params) -> { });
        CompositeSdkClient.init(app);
        SdkState.getInstance().setConfig(new ESSdkClient.ClientConfig().setUploader(new UploaderBridge()));

        File photo = new File(app.getCacheDir(), "dialog.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(48, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        VidTemplate template = new VidTemplate();
        template.setTtid("0x0100000000000004");
        template.setTemplateCode("cloud_dialog_test");
        template.setTitle("Cloud dialog");
        // the gallery asks the registered mast service for the compose dialog, as GalleryTemplateCloudThemeProcess does
        FragmentActivity gallery = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ArrayList<String> paths = new ArrayList<>(Collections.singletonList(photo.getPath()));
        UploadTemplateParams uploadParams = new UploadTemplateParams();
        uploadParams.setVideoPath(""); // the gallery sets the template's preview address here; this template has none
        int tasksBefore = server.stored("cfc_tasks").size();
        ModuleServiceMgr.getService(ImAstService.class).showCloudDialog(gallery, uploadParams, template,
                new GalleryOutParams(paths, true, false), null, null, 0, "gallery", 0, null, paths, null);
        Intent next = null;
        for (int i = 0; i < 1500 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(gallery).getNextStartedActivity();
            if (next == null) {
                Thread.sleep(20);
            }
        }
        assertNotNull("the compose dialog did not reach the cloud edit page", next);
        assertEquals(CloudEditActivity.class.getName(), next.getComponent().getClassName());
        JsonObject task = server.stored("cfc_tasks").get(tasksBefore).getAsJsonObject();
        assertEquals("cloud_dialog_test", task.get("templateCode").getAsString());
        UploadTemplateParams result = next.getExtras().getParcelable("upload_template_params");
        assertEquals(task.get("fileUrl").getAsString(), result.getVideoPath());
        assertNotNull(SessionHolder.session);
    }
}
