/*
 * Runs a returning user's start up to the home page and sets up the upload and compose clients. It
 * then opens the cloud compose dialog from a bare gallery page with one generated photo. The main
 * looper is polled until the dialog starts cloud edit, while the test records the ad request
 * events for the cloud_uploading_banner placement and the largest number of views the banner
 * container held. Last, it checks which positions the house-ad endpoint was asked for. Each page
 * built goes into a list that restore tears down.
 */
package com.dordeno.vivashow.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.dordeno.engine.component.enginebasic.ESSdkClient;
import com.dordeno.engine.component.enginebasic.SdkState;
import com.dordeno.jallarix.common.UserBehaviorLog;
import com.dordeno.mobile.component.oss.OssUpload;
import com.dordeno.mobile.engine.composite.CompositeSdkClient;
import com.dordeno.vivashow.router.ModuleServiceMgr;
import com.garvotia.mast.R;
import com.garvotia.mast.cloudedit.CloudEditActivity;
import com.lorlavia.mobile.tools.service.mast.ImAstService;
import com.lorlavia.mobile.tools.service.template.VidTemplate;
import com.lorlavia.mobile.tools.service.tool.gallery.GalleryOutParams;
import com.lorlavia.mobile.tools.service.upload.UploadTemplateParams;
import com.selterel.garvotia.module.tool.editor.misc.UploaderBridge;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import localserver.LocalServer;
import testsetup.AppSetup;
import testsetup.FeedScreen;

/**
 * Banners (cloud upload), from the app's start as a returning user (the placements that
 * a first start stored hold position 69): with the remote cloud-upload ad switch on (the app config that
 * the start fetches), the cloud compose dialog asks for its banner through position 69's placements while
 * it uploads; AdMob does not fill, the next level's house banner does, and it shows in the dialog.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CloudUploadingBannerTest {

    /**
     * Holds every page the test builds, including the ones homeFromSplash adds, so restore can
     * close them even when the test fails midway.
     */
    private final List<ActivityController<?>> pages = new ArrayList<>();

    @After
    public void restore() throws Exception {
        for (ActivityController<?> page : pages) {
            // Pages already destroyed, such as the splash, are skipped.
            if (!page.get().isDestroyed()) {
                page.pause().stop().destroy();
            }
        }
        AppSetup.idleUntil(() -> false, 1000); // the process goes to the background again
        UserBehaviorLog.setOnBehaviorEventListener(null);
        // Undoes the returning-user setup done through returningUser.
        AppSetup.endReturningUser(RuntimeEnvironment.getApplication());
    }

    @Test
    public void composeDialogShowsHouseBannerAfterAdmobNoFill() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LocalServer server = AppSetup.returningUser(app);
        FeedScreen.homeFromSplash(pages);
        // The upload manager gets an event callback that does nothing. The compose client and the
        // uploader bridge must be set before the dialog opens, because the dialog uploads the
        // photo and runs the compose.
        OssUpload.initManager(app, (eventId, params) -> { });
        CompositeSdkClient.init(app);
        SdkState.getInstance().setConfig(new ESSdkClient.ClientConfig().setUploader(new UploaderBridge()));
        List<String> adEvents = new CopyOnWriteArrayList<>();
        UserBehaviorLog.setOnBehaviorEventListener((eventId, params) -> {
            if ("Middle_Ad_request".equals(eventId) && "cloud_uploading_banner".equals(params.get("placement"))) {
                adEvents.add(params.get("placement"));
            } else if ("Ad_Request_V1_0_8".equals(eventId) && "cloud_uploading_banner".equals(params.get("from"))) {
                adEvents.add(params.get("ad_source") + " " + params.get("action"));
            }
        });
        // A baseline, so houseAdPositionsAsked only looks at house-ad queries made after this
        // point.
        int houseQueries = server.received("/api/rest/adc/ad/recommend").size();

        File photo = new File(app.getCacheDir(), "banner.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 48 × 64 bitmap, written as JPEG at quality 90, serves as the one photo to upload.
            Bitmap.createBitmap(48, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        VidTemplate template = new VidTemplate();
        template.setTtid("0x0100000000000007");
        template.setTemplateCode("cloud_banner_test");
        UploadTemplateParams uploadParams = new UploadTemplateParams();
        // The video path is empty; the upload carries only the photo listed in paths.
        uploadParams.setVideoPath("");
        ArrayList<String> paths = new ArrayList<>(Collections.singletonList(photo.getPath()));
        ActivityController<FragmentActivity> gallery = Robolectric.buildActivity(FragmentActivity.class).setup();
        pages.add(gallery);
        ModuleServiceMgr.getService(ImAstService.class).showCloudDialog(gallery.get(), uploadParams, template,
                new GalleryOutParams(paths, true, false), null, null, 0, "gallery", 0, null, paths, null);
        // Idling commits the dialog's fragment transaction, so findFragmentByTag can find it.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) gallery.get().getSupportFragmentManager().findFragmentByTag("CloudUploadingDialog");
        ViewGroup banner = dialog.requireView().findViewById(R.id.ll_ad_banner_parent);

        // the banner arrives while the photo uploads and the compose runs; then the dialog hands over to cloud edit
        int shown = 0;
        Intent next = null;
        // Up to 1500 rounds of 100 ms looper time plus a 20 ms real sleep, so the upload and
        // compose work on other threads also progress. The real sleep adds up to 30 s at most.
        // shown keeps the largest child count, because the banner may be gone by the time cloud
        // edit starts.
        for (int i = 0; i < 1500 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            shown = Math.max(shown, banner.getChildCount());
            next = AppSetup.nextStarted(app, CloudEditActivity.class);
            Thread.sleep(20);
        }
        // The container held exactly one view at most: the single house banner.
        assertEquals(1, shown);
        assertNotNull(next);
        assertEquals(CloudEditActivity.class.getName(), next.getComponent().getClassName());
        // The placement is requested once, the admob source starts and fails, then the house
        // source starts and succeeds, in that order.
        assertEquals(List.of("cloud_uploading_banner", "admob start", "admob failed", "xyad_recommend start", "xyad_recommend success"), adEvents);
        // The house-ad queries made during the test include position 69.
        assertTrue(AppSetup.houseAdPositionsAsked(server, houseQueries).contains("69"));
    }
}
