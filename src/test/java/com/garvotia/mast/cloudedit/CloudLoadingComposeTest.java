/*
 * Drives the cloud compose flow end to end under Robolectric against the local server. Each test
 * writes a small JPEG to the cache dir, builds a VidTemplate and hands both to the registered
 * ImAstService, then pumps the main looper until a page start is recorded. Robolectric only
 * records started intents, so each recorded intent is passed by hand to Robolectric.buildActivity
 * to run the next page. The server's stored "cfc_tasks" and "oss_objects" lists show what was made
 * and uploaded. Every test first waits for AppSetup.awaitEngineLoaded, and the dialog tests fetch
 * the cloud upload ad config and clear it again at the end.
 */
package com.garvotia.mast.cloudedit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dordeno.vivashow.router.ModuleServiceMgr;
import com.lorlavia.mobile.tools.service.mast.ImAstService;
import com.lorlavia.mobile.tools.service.template.VidTemplate;
import com.lorlavia.mobile.tools.service.tool.gallery.GalleryOutParams;
import com.lorlavia.mobile.tools.service.upload.UploadTemplateParams;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dordeno.vivashow.db.entity.TemplateEntity;
import com.dordeno.vivashow.home.page.HomeFragment;
import com.dordeno.vivashow.personal.PersonalActivity;
import com.dordeno.vivashow.personal.adapter.PersonalAlbumAdapter;
import com.selterel.garvotia.module.service.model.TemplateAlbumVideoModel;
import com.garvotia.mast.R;
import com.garvotia.mast.studio.UltimateActivity;
import com.garvotia.mast.studio.VideoExportViewModel;
import app.config3.PreferenceHelper;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import app.cloud.SessionHolder;
import localserver.LocalServer;
import templatedb.TemplateDbManager;
import testsetup.AppSetup;
import testsetup.AppStartTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Cloud compose from the app's start (whose engine load sets up the composite SDK and the editor's
 * upload bridge), as the registered ImAstService's openCloudLoadingPage starts it: the compose page uploads the
 * picked photo to the local server and has it made there, then hands the result to the cloud edit
 * page, whose export opens the export page: it downloads the made file (through the compose task
 * left in SessionHolder) and saves it; each make completes the one My Album entry its compose saved.
 * A compose left for later is announced on the home page.
 */
public class CloudLoadingComposeTest extends AppStartTest {

    @Test
    public void uploadsMakesAndDownloadsTheResult() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LocalServer server = LocalServer.start();
        assertTrue(AppSetup.awaitEngineLoaded()); // the start's engine load sets up the composite and upload clients

        Intent intent = pickPhotoFor(app, "0x0100000000000001", "cloud_compose_test");
        assertEquals(CloudLoadingActivity.class.getName(), intent.getComponent().getClassName());
        // The count is taken before the compose so the task it adds can be found at index
        // tasksBefore, whatever earlier tests in this JVM left on the server.
        int tasksBefore = server.stored("cfc_tasks").size();

        // setup() runs create, start and resume, which is what sets the page's upload and compose
        // going.
        CloudLoadingActivity page = Robolectric.buildActivity(CloudLoadingActivity.class, intent).setup().get();
        Intent next = null;
        // Each round advances the looper clock by 100 ms and sleeps 20 ms of real time so that
        // background work can progress. The limit is 1500 rounds, or 150 s of looper time, the
        // same bound the other tests pass to idleUntil. The loop stops as soon as a start is
        // recorded.
        for (int i = 0; i < 1500 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // getNextStartedActivity removes the intent it returns, so it is read once and kept in
            // next.
            next = shadowOf(page).getNextStartedActivity();
            if (next == null) {
                Thread.sleep(20);
            }
        }
        assertNotNull("the compose did not reach the cloud edit page", next);
        assertEquals(CloudEditActivity.class.getName(), next.getComponent().getClassName());

        // one task was made on the server from the uploaded photo
        assertEquals(tasksBefore + 1, server.stored("cfc_tasks").size());
        // The new task sits right after the earlier ones, so with 3 tasks before, it is at index
        // 3.
        JsonObject task = server.stored("cfc_tasks").get(tasksBefore).getAsJsonObject();
        assertTrue(task.get("done").getAsBoolean());
        assertEquals("cloud_compose_test", task.get("templateCode").getAsString());
        // The task's first source is a path on the server side; finding it among the stored oss
        // objects' paths proves the photo passed through the upload store.
        String source = task.getAsJsonArray("sources").get(0).getAsString();
        boolean uploaded = false;
        for (JsonElement object : server.stored("oss_objects")) {
            // |= keeps uploaded true once any object matches; the loop does not stop early.
            uploaded |= source.equals(object.getAsJsonObject().get("path").getAsString());
        }
        assertTrue("the photo was not uploaded", uploaded);
        // The result's video path is the server's file URL and not a local file; the export page
        // downloads from it.
        UploadTemplateParams result = next.getExtras().getParcelable("upload_template_params");
        assertEquals(task.get("fileUrl").getAsString(), result.getVideoPath());

        // the cloud edit page hands the result to the export page, which downloads the made file
        CloudEditActivity edit = Robolectric.buildActivity(CloudEditActivity.class, next).setup().get();
        // The export click must both start UltimateActivity and finish the edit page, as the next
        // three asserts check.
        edit.findViewById(R.id.buttonExport).performClick();
        Intent export = shadowOf(edit).getNextStartedActivity();
        assertEquals(UltimateActivity.class.getName(), export.getComponent().getClassName());
        assertTrue(edit.isFinishing());
        UltimateActivity ultimate = Robolectric.buildActivity(UltimateActivity.class, export).setup().get();
        // ViewModelProvider on the same activity returns the instance the activity already uses,
        // so getVideoPath reads the path the page downloaded to.
        VideoExportViewModel exportModel = new ViewModelProvider(ultimate).get(VideoExportViewModel.class);
        TextView hint = ultimate.findViewById(R.id.tv_export_hint);
        String done = ultimate.getString(R.string.str_video_export_success2);
        // Waits up to 300 rounds (30 s of looper time) for the hint to show the success string;
        // contentEquals is used because getText returns a CharSequence.
        for (int i = 0; i < 300 && !done.contentEquals(hint.getText()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertEquals(done, hint.getText().toString());
        File made = new File(exportModel.getVideoPath());
        assertTrue(made.isFile());
        // The made file is expected to hold exactly the source photo's bytes, as the local server
        // makes it.
        assertArrayEquals(Files.readAllBytes(new File(source).toPath()), Files.readAllBytes(made.toPath()));
        // save puts a copy in the public movies folder
        ultimate.findViewById(R.id.tv_save_gallery).performClick();
        // The saved copy keeps the made file's name.
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), made.getName());
        assertArrayEquals(Files.readAllBytes(made.toPath()), Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void aMadeFileTheServerCannotServeEndsTheExportAsFailed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LocalServer server = LocalServer.start();
        assertTrue(AppSetup.awaitEngineLoaded());
        CloudLoadingActivity page = Robolectric.buildActivity(CloudLoadingActivity.class, pickPhotoFor(app, "0x0100000000000008", "cloud_lost_test")).setup().get();
        // peekNextStartedActivity leaves the intent in place, so the following
        // getNextStartedActivity still returns it.
        AppSetup.idleUntil(() -> shadowOf(page).peekNextStartedActivity() != null, 150_000);
        Intent next = shadowOf(page).getNextStartedActivity();
        // the server has lost the made file: its address now answers with an error status
        String fileUrl = ((UploadTemplateParams) next.getExtras().getParcelable("upload_template_params")).getVideoPath();
        // Deletes the stored file behind the result's URL; assertTrue fails if no file existed
        // there to delete.
        for (JsonElement object : server.stored("oss_objects")) {
            if (fileUrl.equals(object.getAsJsonObject().get("url").getAsString())) {
                assertTrue(new File(object.getAsJsonObject().get("path").getAsString()).delete());
            }
        }
        CloudEditActivity edit = Robolectric.buildActivity(CloudEditActivity.class, next).setup().get();
        edit.findViewById(R.id.buttonExport).performClick();
        UltimateActivity ultimate = Robolectric.buildActivity(UltimateActivity.class, shadowOf(edit).getNextStartedActivity()).setup().get();
        TextView hint = ultimate.findViewById(R.id.tv_export_hint);
        String failed = ultimate.getString(R.string.str_video_export_fail2);
        // Waits up to 30 s of looper time for the fail string.
        AppSetup.idleUntil(() -> failed.contentEquals(hint.getText()), 30_000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // no success follows the failure
        assertEquals(failed, hint.getText().toString());
    }

    @Test
    public void aComposeLeftForLaterShowsTheHomeTipThatOpensItsResult() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(AppSetup.awaitEngineLoaded());
        PreferenceHelper.putString("system_select_community_en", "English"); // no community prompt on the home page

        File photo = new File(app.getCacheDir(), "later.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        VidTemplate template = new VidTemplate();
        template.setTtid("0x0100000000000005");
        template.setTemplateCode("cloud_later_test");
        template.setTitle("Cloud later");
        // A bare FragmentActivity hosts HomeFragment; the home module's theme is set before the
        // fragment is added so that its layout can inflate with that theme.
        ActivityController<FragmentActivity> homeController = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity home = homeController.get();
        home.setTheme(com.dordeno.vivashow.home.R.style.AppTheme);
        home.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, HomeFragment.newInstance(new Bundle())).commitNow();
        View tip = home.findViewById(com.dordeno.vivashow.home.R.id.cl_cloud_composite_state);
        // No compose is pending yet, so the tip starts hidden.
        assertEquals(View.GONE, tip.getVisibility());

        ArrayList<String> paths = new ArrayList<>(Collections.singletonList(photo.getPath()));
        ImAstService mast = ModuleServiceMgr.getService(ImAstService.class);
        // The compose page is opened from home, so its start is recorded on home and the tip lives
        // on the same page.
        mast.openCloudLoadingPage(home, new UploadTemplateParams(), template,
                new GalleryOutParams(paths, true, false), null, null, 0, null, paths, null);
        CloudLoadingActivity page = Robolectric.buildActivity(CloudLoadingActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // "process later": the page closes, the compose goes on and the home page shows its tip
        page.findViewById(R.id.tv_process_later).performClick();
        assertTrue(page.isFinishing());
        assertEquals(View.VISIBLE, tip.getVisibility());
        // Waits until getValmeVikStatus reads 1, for up to 1500 rounds (150 s of looper time); the
        // tip must still be visible after that.
        for (int i = 0; i < 1500 && mast.getValmeVikStatus() != 1; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertEquals(1, mast.getValmeVikStatus());
        assertEquals(View.VISIBLE, tip.getVisibility());

        // a tap on the tip opens the made result in the cloud edit page; the tip goes
        tip.performClick();
        // The tip's start is recorded on home, like the compose page's start before it.
        Intent edit = shadowOf(home).getNextStartedActivity();
        assertEquals(CloudEditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("cloud_later_test", ((VidTemplate) edit.getExtras().getParcelable(VidTemplate.class.getName())).getTemplateCode());
        assertEquals(View.GONE, tip.getVisibility());
        // releaseValmeVik runs before the home activity is paused, stopped and destroyed, and the
        // final idle runs whatever teardown posted while this test is still active.
        mast.releaseValmeVik();
        homeController.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theComposeDialogMakesThePhotoAndOpensCloudEdit() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LocalServer server = LocalServer.start();
        assertTrue(AppSetup.awaitEngineLoaded());
        // Both dialog tests require this fetch to succeed and call clearAdConfig when they finish.
        assertTrue(AppSetup.fetchCloudUploadAdConfig());

        File photo = new File(app.getCacheDir(), "dialog.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(48, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        VidTemplate template = new VidTemplate();
        template.setTtid("0x0100000000000004");
        template.setTemplateCode("cloud_dialog_test");
        template.setTitle("Cloud dialog");
        // the gallery asks the registered mast service for the compose dialog, as GalleryTemplateCloudThemeProcess does
        ActivityController<FragmentActivity> galleryPage = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity gallery = galleryPage.get();
        ArrayList<String> paths = new ArrayList<>(Collections.singletonList(photo.getPath()));
        UploadTemplateParams uploadParams = new UploadTemplateParams();
        uploadParams.setVideoPath(""); // the gallery sets the template's preview address here; this template has none
        // Taken before the dialog opens so the new task can be read at this index.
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
        // The compose leaves its task in SessionHolder.session, which the export page downloads
        // through.
        assertNotNull(SessionHolder.session);
        galleryPage.pause().stop().destroy();
        AppSetup.clearAdConfig();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // photos decoded and compressed as the start command's host does
    public void eachCloudMakeLeavesOneExportedAlbumEntry() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(AppSetup.awaitEngineLoaded());
        assertTrue(AppSetup.fetchCloudUploadAdConfig());
        TemplateDbManager db = new TemplateDbManager();
        db.getAllTemplates().forEach(db::delete); // rows other tests of this JVM left
        VidTemplate template = new VidTemplate();
        template.setTtid("0x0100000000000007");
        template.setTemplateCode("cloud_album_test");
        template.setTitle("Friendship Day");
        template.setTcid("1");
        template.setSubtype("100"); // a cloud template
        PersonalActivity album = null;
        String made = null;
        // Two rounds, and the expected album size equals the round number.
        for (int make = 1; make <= 2; make++) {
            File photo = new File(app.getCacheDir(), "friends" + make + ".jpg"); // other full-size photos each make
            try (FileOutputStream out = new FileOutputStream(photo)) {
                // Make 1 uses a 720x960 photo and make 2 a 720x720 one, so the two made files
                // differ, which the byte comparison after the loop relies on.
                Bitmap.createBitmap(720, make == 1 ? 960 : 720, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            ArrayList<String> paths = new ArrayList<>(Collections.singletonList(photo.getPath()));
            // the compose dialog, the cloud edit page's export, the export page's download
            FragmentActivity gallery = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            UploadTemplateParams uploadParams = new UploadTemplateParams();
            uploadParams.setVideoPath("");
            ModuleServiceMgr.getService(ImAstService.class).showCloudDialog(gallery, uploadParams, template,
                    new GalleryOutParams(paths, true, false), null, null, 0, "gallery", 0, null, paths, null);
            // Waits up to 150 s; peek leaves the intent for the get on the next line.
            AppSetup.idleUntil(() -> shadowOf(gallery).peekNextStartedActivity() != null, 150_000);
            CloudEditActivity edit = Robolectric.buildActivity(CloudEditActivity.class, shadowOf(gallery).getNextStartedActivity()).setup().get();
            edit.findViewById(R.id.buttonExport).performClick();
            UltimateActivity ultimate = Robolectric.buildActivity(UltimateActivity.class, shadowOf(edit).getNextStartedActivity()).setup().get();
            TextView hint = ultimate.findViewById(R.id.tv_export_hint);
            AppSetup.idleUntil(() -> ultimate.getString(R.string.str_video_export_success2).contentEquals(hint.getText()), 30_000);
            // Overwritten each round, so after the loop it holds the second make's path.
            made = new ViewModelProvider(ultimate).get(VideoExportViewModel.class).getVideoPath();

            // My Album: one entry a make, each with the template's title and "Exported"
            album = Robolectric.buildActivity(PersonalActivity.class).setup().get();
            RecyclerView list = album.findViewById(R.id.rv_album_list);
            // A copy of make is needed because a lambda can only capture effectively final locals.
            int entries = make;
            AppSetup.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == entries, 10_000);
            assertEquals(make, list.getAdapter().getItemCount());
            // A measure and layout pass creates the view holders; without it
            // findViewHolderForAdapterPosition returns null and the lookups below fail.
            list.measure(1080, 1920);
            list.layout(0, 0, 1080, 1920);
            for (int i = 0; i < make; i++) {
                assertEquals("Friendship Day", ((PersonalAlbumAdapter) list.getAdapter()).getVideoList().get(i).getTemplateTitle());
                assertEquals("Exported", ((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_export_text)).getText().toString());
            }
        }
        // a tap on the top entry (the newest) plays the last made video
        RecyclerView list = album.findViewById(R.id.rv_album_list);
        // Position 0 is the newest entry, so its thumbnail must play the second make's video.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_album_video_thumb).performClick();
        Intent play = shadowOf(album).getNextStartedActivity();
        ArrayList<TemplateAlbumVideoModel> played = play.getParcelableArrayListExtra("videoList");
        // The play intent carries the whole list plus an index; a missing index gives -1, and
        // get(-1) throws.
        assertEquals(made, played.get(play.getIntExtra("videoIndex", -1)).getVideoPath());
        // each entry has its own video (own file, own bytes) and its own cover
        TemplateAlbumVideoModel first = ((PersonalAlbumAdapter) list.getAdapter()).getVideoList().get(1);
        byte[] firstBytes = Files.readAllBytes(new File(first.getVideoPath()).toPath());
        assertNotEquals(made, first.getVideoPath());
        assertFalse(Arrays.equals(Files.readAllBytes(new File(made).toPath()), firstBytes));
        assertNotEquals(((PersonalAlbumAdapter) list.getAdapter()).getVideoList().get(0).getThumbPath(), first.getThumbPath());
        // deleting the second (confirmed) leaves the first's video in place, and a tap plays it
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_album_delete).performClick();
        // Idling lets the confirm dialog be added before it is looked up by its "AlbumDialog" tag.
        shadowOf(Looper.getMainLooper()).idle();
        album.getSupportFragmentManager().findFragmentByTag("AlbumDialog").requireView()
                .findViewById(com.selterel.library.widget.R.id.btn_album_del_confirm).performClick();
        // Waits up to 10 s for the list to shrink to one entry.
        AppSetup.idleUntil(() -> list.getAdapter().getItemCount() == 1, 10_000);
        assertArrayEquals(firstBytes, Files.readAllBytes(new File(first.getVideoPath()).toPath()));
        // After the delete the first make moves from position 1 to 0, so a fresh layout pass is
        // needed before its holder is fetched.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_album_video_thumb).performClick();
        play = shadowOf(album).getNextStartedActivity();
        played = play.getParcelableArrayListExtra("videoList");
        assertEquals(first.getVideoPath(), played.get(play.getIntExtra("videoIndex", -1)).getVideoPath());
        AppSetup.clearAdConfig();
    }

    /**
     * The gallery hands one picked photo for a forced-cloud template to the registered mast service,
     * as GalleryTemplateCloudThemeProcess does; returns the page that it starts.
     */
    private static Intent pickPhotoFor(Application app, String ttid, String templateCode) throws Exception {
        // The file is named after the template code, so each caller writes its own photo.
        File photo = new File(app.getCacheDir(), templateCode + ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        VidTemplate template = new VidTemplate();
        template.setTtid(ttid);
        template.setTemplateCode(templateCode);
        template.setTitle("Cloud compose");
        // Marks the template as forced to cloud.
        template.setForceCloud(true);
        FragmentActivity gallery = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ArrayList<String> paths = new ArrayList<>(Collections.singletonList(photo.getPath()));
        ModuleServiceMgr.getService(ImAstService.class).openCloudLoadingPage(gallery, new UploadTemplateParams(), template,
                new GalleryOutParams(paths, true, false), null, null, 0, null, paths, null);
        // The started intent is recorded on this throwaway activity; callers check that it targets
        // CloudLoadingActivity.
        return shadowOf(gallery).getNextStartedActivity();
    }
}
