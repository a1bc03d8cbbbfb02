package com.dordeno.vivashow.video.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dordeno.vivashow.db.entity.TemplateEntity;
import com.dordeno.vivashow.personal.PersonalActivity;
import com.dordeno.vivashow.router.ModuleServiceMgr;
import com.dordeno.vivashow.video.R;
import com.dordeno.vivashow.video.adapter.TemplateVideoAdapter;
import com.selterel.garvotia.module.service.model.TemplateAlbumVideoModel;
import com.selterel.garvotia.module.service.personal.IModulePersonalService;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

import templatedb.TemplateDbManager;
import testsetup.AppSetup;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Issue 11, job 4: a tap on a made video in the personal album opens the player (through the video
 * service) on that video; the player's delete, once confirmed, removes that video's file and row
 * and closes the player, leaving the other video alone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TemplateVideoPlayerTest {

    private final TemplateDbManager db = new TemplateDbManager();

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end && !done.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    private TemplateEntity madeVideo(Application app, String title, long makeTime) throws Exception {
        File video = new File(app.getFilesDir(), "made/" + makeTime + ".mp4");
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
        removeRows(); // rows other tests of this JVM left behind
        TemplateEntity first = madeVideo(app, "Birthday Wishes", 1_700_000_000_000L);
        TemplateEntity second = madeVideo(app, "Wedding Day", 1_700_000_100_000L);

        // the home screen's way into the album
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ModuleServiceMgr.getService(IModulePersonalService.class).startPersonalActivity(home);
        Intent albumIntent = shadowOf(home).getNextStartedActivity();
        assertEquals(PersonalActivity.class.getName(), albumIntent.getComponent().getClassName());
        ActivityController<PersonalActivity> albumController =
                Robolectric.buildActivity(PersonalActivity.class, albumIntent).setup();
        PersonalActivity album = albumController.get();
        RecyclerView albumList = album.findViewById(com.dordeno.vivashow.personal.R.id.rv_album_list);
        waitFor(() -> albumList.getAdapter() != null && albumList.getAdapter().getItemCount() == 2);
        albumList.measure(1080, 1920);
        albumList.layout(0, 0, 1080, 1920);

        // tap the thumbnail of "Wedding Day"
        int position = -1;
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
        Intent play = shadowOf(album).getNextStartedActivity();
        assertEquals(TemplateVideoActivity.class.getName(), play.getComponent().getClassName());
        ArrayList<TemplateAlbumVideoModel> videos = play.getParcelableArrayListExtra("videoList");
        assertEquals(2, videos.size());
        assertEquals("Wedding Day", videos.get(play.getIntExtra("videoIndex", -1)).getTemplateTitle());

        // the player opens on that video
        ActivityController<TemplateVideoActivity> playerController = Robolectric.buildActivity(TemplateVideoActivity.class, play).setup();
        TemplateVideoActivity player = playerController.get();
        RecyclerView pages = player.findViewById(R.id.rv_template_video_list);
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

        assertTrue(player.isFinishing());
        assertFalse(new File(second.getVideoPath()).exists());
        assertNull(db.findById(second.getId()));
        assertTrue(new File(first.getVideoPath()).exists());
        assertEquals("Birthday Wishes", db.findById(first.getId()).getTemplateTitle());
        playerController.pause().stop().destroy();
        albumController.pause().stop().destroy();
    }
}
