package com.dordeno.vivashow.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dordeno.vivashow.db.entity.TemplateEntity;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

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
 * Issue 11, album delete rule: the delete icon of a made video asks first; a cancel keeps it, the
 * confirm removes its file and its row and the album shows its empty state.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PersonalAlbumDeleteTest {

    private final TemplateDbManager db = new TemplateDbManager();

    @After
    public void removeRows() {
        for (TemplateEntity row : db.getAllTemplates()) {
            db.delete(row);
        }
    }

    private static void tapDeleteOfFirstVideo(PersonalActivity activity, RecyclerView list) {
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_album_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void answer(PersonalActivity activity, int button) {
        androidx.fragment.app.Fragment dialog = null;
        for (androidx.fragment.app.Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if ("AlbumDialog".equals(fragment.getTag())) {
                dialog = fragment;
            }
        }
        dialog.requireView().findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void deleteAsksThenRemovesTheVideo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppSetup.initContextAndPreferences(app);
        AppSetup.initHttpCore(app);
        removeRows(); // rows other tests of this JVM left behind
        File video = new File(app.getFilesDir(), "made/birthday.mp4");
        video.getParentFile().mkdirs();
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24});
        TemplateEntity made = new TemplateEntity();
        made.setTemplateId("0x0500000000100001");
        made.setTemplateTitle("Birthday Wishes");
        made.setVideoPath(video.getPath());
        made.setVideoNoWaterMarkPath(video.getPath());
        made.setMakeTime(System.currentTimeMillis());
        made.setMakeFlag(0);
        db.insert(made);

        ActivityController<PersonalActivity> controller = Robolectric.buildActivity(PersonalActivity.class).setup();
        PersonalActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.rv_album_list);
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end && (list.getAdapter() == null || list.getAdapter().getItemCount() == 0)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }

        // cancel keeps the video
        tapDeleteOfFirstVideo(activity, list);
        answer(activity, com.selterel.library.widget.R.id.btn_album_del_cancel);
        assertTrue(video.exists());
        assertEquals(1, db.getAllTemplates().size());

        // confirm removes it
        tapDeleteOfFirstVideo(activity, list);
        answer(activity, com.selterel.library.widget.R.id.btn_album_del_confirm);
        assertFalse(video.exists());
        assertEquals(0, db.getAllTemplates().size());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_empty_view).getVisibility());
        assertEquals("My Album", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        controller.pause().stop().destroy();
    }
}
