/*
 * Builds one made-video model and hands it to the video service the way the album would, then
 * drives the player to its first page and clicks create-the-same. The wheel starts only after the
 * template fetch has been answered, so the test alternates running the main looper and sleeping
 * until the player starts an activity or ten seconds pass. It then checks that the started
 * activity is the wheel, and that the wheel built from that intent carries the video's template id
 * and title. The local server and the engine-load flag must both be set before the click.
 */
package com.dordeno.vivashow.video.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dordeno.vivashow.router.ModuleServiceMgr;
import com.dordeno.vivashow.video.R;
import com.dordeno.vivashow.video.adapter.TemplateVideoAdapter;
import com.lorlavia.mobile.tools.service.tool.editor.IEditorService;
import com.selterel.garvotia.module.service.model.TemplateAlbumVideoModel;
import com.selterel.garvotia.module.service.video.IModuleVideoService;
import com.selterel.garvotia.module.tool.editor.misc.preview.TemplateWheelActivity;

import java.util.ArrayList;

import testsetup.AppSetup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * "create the same" on a made video fetches the video's template from the server
 * and opens the template wheel on it (through the editor service, once the engine has loaded).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TemplateVideoCreateSameTest {

    @Test
    public void createTheSameOpensTheWheelOnTheVideosTemplate() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppSetup.initForLocalServer(app);
        // Sets the engine-load flag before anything is clicked, so the create-the-same path finds
        // the engine already loaded and can go straight on to the wheel.
        ModuleServiceMgr.getService(IEditorService.class).setEngineLoadState(true); // as App.initEngine's load ends
        TemplateAlbumVideoModel made = new TemplateAlbumVideoModel();
        made.setType(1);
        made.setTemplateId("0x0500000000100003");
        made.setTemplateTitle("Festival Lights");
        made.setTcid("5"); // the export stores the template's tcid and subtype with the video
        made.setSubType("1");
        made.setVideoPath(app.getFilesDir() + "/made/festival.mp4");
        made.setMakeFlag(0);
        ArrayList<TemplateAlbumVideoModel> list = new ArrayList<>();
        list.add(made);

        // A bare FragmentActivity is enough to start from; the intent that startTemplateVideo
        // starts is read back from its shadow. A videoIndex of 0 selects the list's only entry.
        FragmentActivity album = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ModuleServiceMgr.getService(IModuleVideoService.class).startTemplateVideo(album,
                new Intent().putExtra("videoIndex", 0).putParcelableArrayListExtra("videoList", list));
        ActivityController<TemplateVideoActivity> controller =
                Robolectric.buildActivity(TemplateVideoActivity.class, shadowOf(album).getNextStartedActivity()).setup();
        TemplateVideoActivity player = controller.get();
        RecyclerView pages = player.findViewById(R.id.rv_template_video_list);
        // An explicit 1080x1920 measure and layout makes the RecyclerView bind its first page, so
        // findViewHolderForAdapterPosition(0) returns a holder rather than null.
        pages.measure(1080, 1920);
        pages.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
        TemplateVideoAdapter.TemplateVideoViewHolder page =
                (TemplateVideoAdapter.TemplateVideoViewHolder) pages.findViewHolderForAdapterPosition(0);

        page.createSameButton.performClick();
        Intent wheel = null;
        // Each round runs pending main-looper tasks, sleeps 50 ms for other work to move on, then
        // checks for a started activity. With the 10_000 ms deadline that is at most about 200
        // rounds; if wheel is still null afterwards, assertNotNull fails.
        long end = System.currentTimeMillis() + 10_000;
        while (wheel == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            wheel = shadowOf(player).getNextStartedActivity();
        }
        assertNotNull(wheel);
        assertEquals(TemplateWheelActivity.class.getName(), wheel.getComponent().getClassName());
        // Creating the wheel from the captured intent checks what the wheel reads from its extras,
        // not only which class the intent targets.
        ActivityController<TemplateWheelActivity> wheelController =
                Robolectric.buildActivity(TemplateWheelActivity.class, wheel).setup();
        assertEquals("0x0500000000100003", wheelController.get().getCurrentTemplate().getTtid());
        assertEquals("Festival Lights", wheelController.get().getCurrentTemplate().getTitle());
        // Tears down the wheel before the player, each in pause, stop, destroy order.
        wheelController.pause().stop().destroy();
        controller.pause().stop().destroy();
    }
}
