/*
 * Runs two scenarios against the made-video table through one TemplateDbManager: an album tap that
 * opens the player on the tapped video and deletes it, and two export-page makes after which the
 * export tip's Play opens the player on the second one. In both, the player's delete dialog is
 * driven through its confirm button, and the test checks both the file on disk and the table row.
 * Because rows outlive a test in this JVM, the table is cleared before each test body and again in
 * @After. The main looper is advanced in bounded polls, because the lists and the player load
 * their data asynchronously.
 */
package com.dordeno.vivashow.video.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.dordeno.vivashow.db.entity.TemplateEntity;
import com.dordeno.vivashow.eventbus.EventBusModules;
import com.dordeno.vivashow.eventbus.TaskInfo;
import com.dordeno.vivashow.personal.PersonalActivity;
import com.dordeno.vivashow.router.ModuleServiceMgr;
import com.dordeno.vivashow.video.R;
import com.dordeno.vivashow.video.adapter.TemplateVideoAdapter;
import com.garvotia.mast.studio.UltimateActivity;
import com.garvotia.mast.studio.VideoExportViewModel;
import com.lorlavia.mobile.tools.service.template.VidTemplate;
import com.lorlavia.mobile.tools.service.upload.UploadTemplateParams;
import com.selterel.garvotia.module.service.model.TemplateAlbumVideoModel;
import com.selterel.garvotia.module.service.personal.IModulePersonalService;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import templatedb.TemplateDbManager;
import testsetup.AppSetup;
import testsetup.FeedScreen;
import testsetup.Taps;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * A tap on a made video in the personal album opens the player (through the video
 * service) on that video; the player's delete, once confirmed, removes that video's file and row
 * and closes the player, leaving the other video alone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TemplateVideoPlayerTest {

    /**
     * Each test inserts and looks up its rows through this manager, and removeRows empties the
     * table through it.
     */
    private final TemplateDbManager db = new TemplateDbManager();

    /**
     * Returns once done holds or 10_000 ms have passed, whichever comes first. It never fails on a
     * timeout, so the assertion that follows the call is what reports a wait that ran out. Each
     * round moves the main looper's clock forward 100 ms, runs the tasks now due, and sleeps 20 ms
     * of real time.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end && !done.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /**
     * Writes a four-byte file under files/made, named after makeTime so that two calls get two
     * files. It then inserts an exported row pointing at that file as both its watermarked and its
     * unwatermarked path, so a delete can be checked both on disk and in the table.
     */
    private TemplateEntity madeVideo(Application app, String title, long makeTime) throws Exception {
        File video = new File(app.getFilesDir(), "made/" + makeTime + ".mp4");
        // The made directory may not exist yet in a fresh files directory. If it already exists,
        // mkdirs returns false, and that result is ignored.
        video.getParentFile().mkdirs();
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24});
        TemplateEntity made = new TemplateEntity();
        made.setTemplateId("0x05000000001" + makeTime % 100000);
        made.setTemplateTitle(title);
        made.setVideoPath(video.getPath());
        made.setVideoNoWaterMarkPath(video.getPath());
        made.setMakeTime(makeTime);
        made.setWidth(720);
        made.setHeight(1280);
        made.setMakeFlag(0); // exported
        db.insert(made);
        return made;
    }

    /**
     * Deletes every row in the table, one at a time, so the next test starts from an empty table.
     */
    @After
    public void removeRows() {
        for (TemplateEntity row : db.getAllTemplates()) {
            db.delete(row);
        }
    }

    @Test
    public void albumTapPlaysThatVideoAndThePlayerDeletesIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppSetup.initContextAndPreferences(app);
        AppSetup.initHttpCore(app);
        // Clears leftover rows first, since the count-of-2 waits below need exactly this test's
        // two rows.
        removeRows(); // rows other tests of this JVM left behind
        TemplateEntity first = madeVideo(app, "Birthday Wishes", 1_700_000_000_000L);
        TemplateEntity second = madeVideo(app, "Wedding Day", 1_700_000_100_000L);

        // the home screen's way into the album
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Goes through the personal service, as the home screen does, and then checks that the
        // intent it starts targets PersonalActivity.
        ModuleServiceMgr.getService(IModulePersonalService.class).startPersonalActivity(home);
        Intent albumIntent = shadowOf(home).getNextStartedActivity();
        assertEquals(PersonalActivity.class.getName(), albumIntent.getComponent().getClassName());
        ActivityController<PersonalActivity> albumController =
                Robolectric.buildActivity(PersonalActivity.class, albumIntent).setup();
        PersonalActivity album = albumController.get();
        RecyclerView albumList = album.findViewById(com.dordeno.vivashow.personal.R.id.rv_album_list);
        // The album fills its adapter asynchronously. Laying out before both rows are there could
        // leave a holder unbound.
        waitFor(() -> albumList.getAdapter() != null && albumList.getAdapter().getItemCount() == 2);
        albumList.measure(1080, 1920);
        albumList.layout(0, 0, 1080, 1920);

        // tap the thumbnail of "Wedding Day"
        int position = -1;
        // Finds the video by title rather than at a fixed position, because the album decides its
        // own order. Only the matching row's thumbnail is clicked, and position records where it
        // sits.
        for (int i = 0; i < albumList.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = albumList.findViewHolderForAdapterPosition(i);
            TemplateAlbumVideoModel model = ((com.dordeno.vivashow.personal.adapter.PersonalAlbumAdapter) albumList.getAdapter())
                    .getVideoList().get(i);
            if ("Wedding Day".equals(model.getTemplateTitle())) {
                position = i;
                holder.itemView.findViewById(com.dordeno.vivashow.personal.R.id.iv_album_video_thumb).performClick();
            }
        }
        assertTrue(position >= 0);
        // The player's intent carries the album's whole list, with videoIndex pointing at the
        // tapped entry.
        Intent play = shadowOf(album).getNextStartedActivity();
        assertEquals(TemplateVideoActivity.class.getName(), play.getComponent().getClassName());
        ArrayList<TemplateAlbumVideoModel> videos = play.getParcelableArrayListExtra("videoList");
        assertEquals(2, videos.size());
        assertEquals("Wedding Day", videos.get(play.getIntExtra("videoIndex", -1)).getTemplateTitle());

        // the player opens on that video
        ActivityController<TemplateVideoActivity> playerController = Robolectric.buildActivity(TemplateVideoActivity.class, play).setup();
        TemplateVideoActivity player = playerController.get();
        RecyclerView pages = player.findViewById(R.id.rv_template_video_list);
        // The player loads its pages asynchronously as well. Waiting for both entries before
        // layout lets the page at videoIndex be bound.
        waitFor(() -> pages.getAdapter() != null && pages.getAdapter().getItemCount() == 2);
        pages.measure(1080, 1920);
        pages.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
        TemplateVideoAdapter.TemplateVideoViewHolder page = (TemplateVideoAdapter.TemplateVideoViewHolder)
                pages.findViewHolderForAdapterPosition(play.getIntExtra("videoIndex", -1));

        // delete, confirmed in the dialog
        page.deleteView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        androidx.fragment.app.Fragment dialog = player.getSupportFragmentManager().findFragmentByTag("AlbumDelDialog");
        dialog.requireView().findViewById(com.selterel.library.widget.R.id.btn_album_del_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // A confirmed delete finishes the player, removes only the second video's file and row,
        // and leaves the first one intact.
        assertTrue(player.isFinishing());
        assertFalse(new File(second.getVideoPath()).exists());
        assertNull(db.findById(second.getId()));
        assertTrue(new File(first.getVideoPath()).exists());
        assertEquals("Birthday Wishes", db.findById(first.getId()).getTemplateTitle());
        // Tears down the player before the album that started it.
        playerController.pause().stop().destroy();
        albumController.pause().stop().destroy();
    }

    /** A make of Friendship Day that reaches the export page with its video, which stores it in the album's table. */
    private static TemplateEntity exported(Application app, String file) throws Exception {
        // Each call writes its own file name, so the two makes' rows point at different files.
        File video = new File(app.getFilesDir(), "made/" + file);
        video.getParentFile().mkdirs();
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24});
        VidTemplate template = new VidTemplate();
        template.setTtid("0x0100000000000002");
        template.setTitle("Friendship Day");
        UploadTemplateParams params = new UploadTemplateParams();
        params.setVideoPath(video.getPath());
        Intent intent = new Intent(app, UltimateActivity.class)
                .putExtra(VidTemplate.class.getName(), template)
                .putExtra("upload_template_params", params);
        ActivityController<UltimateActivity> page = Robolectric.buildActivity(UltimateActivity.class, intent).setup();
        // ViewModelProvider on the same activity returns the instance the page itself uses, so
        // this is the entity the page stored.
        TemplateEntity made = new ViewModelProvider(page.get()).get(VideoExportViewModel.class).templateEntity;
        page.pause().stop().destroy(); // back to home
        return made;
    }

    /**
     * After two makes, the export tip's "Play" on home opens the player on the one just
     * exported. That player's Delete removes that make from My Album.
     */
    @Test
    @Config(qualifiers = "w360dp-h720dp")
    public void exportTipPlayPlaysTheMakeJustExported() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppSetup.startAppWithPrivacyAgreed(app);
        removeRows(); // rows other tests of this JVM left behind
        // Collects every page controller the test opens, so that all of them can be torn down at
        // the end.
        List<ActivityController<?>> pages = new ArrayList<>();
        Activity home = FeedScreen.homeFromSplash(pages).get();
        exported(app, "friendship-1.mp4");
        // The condition is never true, so this simply runs the main looper for the full 1000 ms
        // between the two makes.
        AppSetup.idleUntil(() -> false, 1000); // the second make comes later
        TemplateEntity second = exported(app, "friendship-2.mp4");
        TaskInfo done = new TaskInfo(); // as the export posts it on success (VideoExportViewModel)
        done.enabled = true;
        done.name = "";
        done.path = "";
        done.cover = "0x0100000000000002";
        done.url = "Friendship Day";
        done.thumb = "1";
        done.title = "0";
        // The timestamp carries the second make's row id. This is what ties the tip's Play to that
        // make rather than the first.
        done.timestamp = second.getId();
        EventBusModules.getGlobalBus().post(done);
        View card = home.findViewById(com.dordeno.vivashow.home.R.id.cv_export_tip_container);
        // The tip card must be shown and laid out with a height before a touch can land on its
        // button.
        AppSetup.idleUntil(() -> card.isShown() && card.getHeight() > 0, 5000);

        Taps.touch(home.findViewById(com.dordeno.vivashow.home.R.id.btn_confirm)); // "Play"
        Intent play = AppSetup.nextStarted(app, TemplateVideoActivity.class);
        ActivityController<TemplateVideoActivity> playerController = Robolectric.buildActivity(TemplateVideoActivity.class, play).setup();
        pages.add(playerController);
        RecyclerView videos = playerController.get().findViewById(R.id.rv_template_video_list);
        // First waits for both makes to reach the player's list, then for the player to have a
        // current media item. The URI of that item must be the second make's file.
        AppSetup.idleUntil(() -> videos.getAdapter() != null && videos.getAdapter().getItemCount() == 2, 10_000);
        AppSetup.idleUntil(() -> ((TemplateVideoAdapter) videos.getAdapter()).player.getCurrentMediaItem() != null, 5000);
        assertEquals(Uri.fromFile(new File(second.getVideoPath())),
                ((TemplateVideoAdapter) videos.getAdapter()).player.getCurrentMediaItem().localConfiguration.uri);

        // This player's Delete, cancelled, keeps the make; confirmed, removes its file and row
        View delete = ((TemplateVideoAdapter.TemplateVideoViewHolder) videos.findViewHolderForAdapterPosition(0)).deleteView;
        java.util.function.Supplier<androidx.fragment.app.Fragment> dialog =
                () -> playerController.get().getSupportFragmentManager().findFragmentByTag("AlbumDelDialog");
        // Cancel goes first so that the file and row still exist for the confirm pass. The
        // variable kept is true only for cancel, so the same two assertions expect the make
        // present after cancelling and gone after confirming.
        for (int id : new int[]{com.selterel.library.widget.R.id.btn_album_del_cancel, com.selterel.library.widget.R.id.btn_album_del_confirm}) {
            Taps.touch(delete);
            // Waits for the dialog to show before touching its button, then for it to be dismissed
            // before checking the file and the row.
            AppSetup.idleUntil(() -> dialog.get() != null, 2000);
            Taps.touch(dialog.get().requireView().findViewById(id));
            AppSetup.idleUntil(() -> dialog.get() == null, 2000);
            boolean kept = id == com.selterel.library.widget.R.id.btn_album_del_cancel;
            assertEquals(kept, new File(second.getVideoPath()).exists());
            assertEquals(kept, db.findById(second.getId()) != null);
        }
        // A fresh album page reads the table again. Only the first make, friendship-1.mp4, should
        // remain.
        ActivityController<PersonalActivity> album = Robolectric.buildActivity(PersonalActivity.class).setup();
        pages.add(album);
        RecyclerView albumList = album.get().findViewById(com.dordeno.vivashow.personal.R.id.rv_album_list);
        AppSetup.idleUntil(() -> albumList.getAdapter() != null && albumList.getAdapter().getItemCount() > 0, 10_000);
        List<TemplateAlbumVideoModel> left = ((com.dordeno.vivashow.personal.adapter.PersonalAlbumAdapter) albumList.getAdapter()).getVideoList();
        assertEquals(1, left.size());
        assertTrue(left.get(0).getVideoPath().endsWith("friendship-1.mp4"));
        // Tears down pages in reverse order of opening, skipping any that are already destroyed.
        for (int i = pages.size() - 1; i >= 0; i--) {
            if (!pages.get(i).get().isDestroyed()) {
                pages.get(i).pause().stop().destroy();
            }
        }
    }
}
