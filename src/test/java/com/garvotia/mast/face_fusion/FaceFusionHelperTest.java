/*
 * Runs one face fusion through FaceFusionHelper against the local server. A small byte file stands
 * in as the face photo and goes into a FaceFusionRequestModel. The anonymous callback stores its
 * results in one-element arrays. The test then idles the main looper until the helper's shared
 * video path flow holds a value or an error arrives, and checks the downloaded bytes and a final
 * progress of 100.
 */
package com.garvotia.mast.face_fusion;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.os.Looper;

import com.dordeno.mobile.component.oss.OssUpload;
import com.garvotia.mast.bean.FaceFusionQueryContent;
import com.garvotia.mast.bean.VideoFaceFusionOutput;
import com.lorlavia.mobile.tools.service.template.VidTemplate;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import kotlinx.coroutines.CoroutineScopeKt;
import testsetup.AppSetup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Face fusion against the local server: the face photo is uploaded, the make is queued, the result
 * is polled until made, and the made video is downloaded.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FaceFusionHelperTest {

    @Test
    public void makesAndDownloadsTheFusedVideo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppSetup.initForLocalServer(app);
        // Initialises the upload manager with an event callback that ignores every event.
        OssUpload.initManager(app, (eventId, params) -> { });

        byte[] photo = "a face".getBytes(StandardCharsets.UTF_8);
        File face = new File(app.getCacheDir(), "face.jpg");
        Files.write(face.toPath(), photo);
        VidTemplate template = new VidTemplate();
        template.setTtid("0x0100000000000003");
        template.setTemplateCode("fusion-1");
        FaceFusionRequestModel model = new FaceFusionRequestModel("fusion-1", "rule", Uri.fromFile(face));

        // One-element arrays let the anonymous callback write results, because captured locals
        // must be effectively final.
        final FaceFusionQueryContent[] requested = new FaceFusionQueryContent[1];
        final String[] error = new String[1];
        FaceFusionHelper.INSTANCE.requestService(CoroutineScopeKt.MainScope(), template, model,
                new FaceFusionQueryCallback<VideoFaceFusionOutput>() {
                    @Override
                    public void onRequest(FaceFusionQueryContent content) {
                        requested[0] = content;
                    }

                    @Override
                    public void onError(int code, String msg) {
                        error[0] = code + " " + msg;
                    }

                    @Override
                    public void onSuccess(VideoFaceFusionOutput output) {
                    }
                });

        // Runs at most 1200 rounds with a 25 ms sleep each, about 30 s of real time. It stops once
        // a path arrives or onError has recorded "code msg".
        for (int i = 0; i < 1200 && FaceFusionHelper.INSTANCE.getVideoPathFlow().getValue() == null && error[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertNull(error[0]);
        assertNotNull(requested[0]);
        assertNotNull(requested[0].getBusinessId());
        String path = FaceFusionHelper.INSTANCE.getVideoPathFlow().getValue();
        assertNotNull(path);
        // the local renderer makes the video from the uploaded photo
        assertArrayEquals(photo, Files.readAllBytes(new File(path).toPath()));
        // The expected value is boxed so that the Object overload of assertEquals compares it with
        // the boxed progress.
        assertEquals(Integer.valueOf(100), FaceFusionHelper.INSTANCE.getProgressFlow().getValue().getProgress());
    }
}
