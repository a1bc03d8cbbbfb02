package com.dordeno.vivashow.personal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dordeno.vivashow.db.entity.TemplateEntity;
import com.dordeno.vivashow.personal.adapter.PersonalAlbumAdapter;
import com.selterel.garvotia.module.service.model.TemplateAlbumVideoModel;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import templatedb.TemplateDbManager;
import testsetup.AppSetup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The personal album: a video the editor made (a row of the template video database) is listed by
 * FragmentUserAlbum when PersonalActivity opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PersonalAlbumTest {

    @Test
    public void albumListsAMadeVideo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppSetup.initContextAndPreferences(app);
        AppSetup.initHttpCore(app); // the album's events read the device user

        File video = new File(app.getFilesDir(), "made/birthday.mp4");
        video.getParentFile().mkdirs();
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24});
        TemplateEntity made = new TemplateEntity();
        made.setTemplateId("0x0500000000100001");
        made.setTemplateTitle("Birthday Wishes");
        made.setVideoPath(video.getPath());
        made.setVideoNoWaterMarkPath(video.getPath());
        made.setMakeTime(System.currentTimeMillis());
        made.setWidth(720);
        made.setHeight(1280);
        new TemplateDbManager().insert(made);

        ActivityController<PersonalActivity> controller = Robolectric.buildActivity(PersonalActivity.class).setup();
        PersonalActivity activity = controller.get();

        // the album reads the database on its task thread, then shows the rows 200 ms later
        RecyclerView list = activity.findViewById(R.id.rv_album_list);
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end
                && (list.getAdapter() == null || list.getAdapter().getItemCount() == 0)) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(20);
        }

        List<String> titles = new ArrayList<>();
        for (TemplateAlbumVideoModel model : ((PersonalAlbumAdapter) list.getAdapter()).getVideoList()) {
            if (model.getType() == 1) {
                titles.add(model.getTemplateTitle());
            }
        }
        assertEquals(List.of("Birthday Wishes"), titles);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals("My Album (1)", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        controller.pause().stop().destroy();
    }
}
