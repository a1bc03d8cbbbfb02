/*
 * Opens CloudTemplatePreviewActivity from a hand-built VidTemplate and checks what the page shows:
 * the text rows it edits, the photo slot list, the player's loading spinner and playback after the
 * page resumes. partyTemplate fills in the template fields, and open wraps the template in the
 * intent extras the home feed supplies, then idles the main looper once setup has run. Each test
 * begins with the same AppSetup calls and destroys its controller at the end. The playback test
 * builds its own intent without the category extras and fakes the media player so a preview can
 * start.
 */
package com.dordeno.mobile.cloud.template.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dordeno.mobile.cloud.template.page.adapter.PreviewTextAdapter;
import com.dordeno.videoplayer.CustomVideoView;
import com.dordeno.videoplayer.XYVideoView;
import com.lorlavia.mobile.tools.service.template.VidTemplate;

import java.io.File;

import app.storage.StoragePaths;
import testsetup.AppSetup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/**
 * A cloud text template opens its preview page (as TemplateGuideActivity starts it): one row a
 * default text, and without photo slots the built-in default image stands as the picked photo.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CloudTemplatePreviewTest {

    @Test
    public void showsTheTemplateTextsForEditing() {
        Application app = RuntimeEnvironment.getApplication();
        AppSetup.initContextAndPreferences(app);
        AppSetup.initForLocalServer(app); // the page's events read the device user
        // The image directory is created first so the page has a place to write default_image.png,
        // which the test later checks exists as a file.
        new File(StoragePaths.getImageDir()).mkdirs();

        VidTemplate template = partyTemplate("0x0100000000000004", 0, 3);
        // Three entries with an empty one in the middle: the page keeps two rows, so the empty
        // text is dropped and the others keep their order.
        template.setTemplateExtend("{\"textContentList\":[\"Happy\",\"\",\"Birthday\"]}");
        ActivityController<CloudTemplatePreviewActivity> controller = open(app, template);
        CloudTemplatePreviewActivity activity = controller.get();

        RecyclerView rows = activity.findViewById(com.dordeno.mobile.cloud.template.R.id.rv_template_menu_list);
        PreviewTextAdapter adapter = (PreviewTextAdapter) rows.getAdapter();
        assertEquals(2, adapter.getItemCount());
        assertEquals("Happy", adapter.getTemplateTexts().get(0));
        assertEquals("Birthday", adapter.getTemplateTexts().get(1));
        // Binding row 1 by hand checks that the title is numbered by the text's place in the
        // template list, not by its row: the second row holds Birthday, the third entry, hence
        // Text3.
        PreviewTextAdapter.TextHolder row = adapter.createViewHolder(rows, adapter.getItemViewType(1));
        adapter.bindViewHolder(row, 1);
        TextView title = row.itemView.findViewById(com.dordeno.mobile.cloud.template.R.id.tv_item_title);
        assertEquals("Text3", title.getText().toString());
        // With zero photo slots, the picture menu is hidden.
        assertEquals(View.GONE, activity.findViewById(com.dordeno.mobile.cloud.template.R.id.ll_picture_menu_container).getVisibility());
        assertTrue(new File(StoragePaths.getImageDir(), "default_image.png").isFile());
        assertFalse(activity.isFinishing());
        controller.pause().stop().destroy();
    }

    @Test
    public void opensATemplateWithPhotoSlots() {
        Application app = RuntimeEnvironment.getApplication();
        AppSetup.initContextAndPreferences(app);
        AppSetup.initForLocalServer(app);

        // The enter event is reported before any photo is picked.
        ActivityController<CloudTemplatePreviewActivity> controller = open(app, partyTemplate("0x0100000000000005", 2, 0));
        CloudTemplatePreviewActivity activity = controller.get();

        RecyclerView slots = activity.findViewById(com.dordeno.mobile.cloud.template.R.id.rv_image_preview_list);
        // The template's two photo slots give two entries in the image preview list.
        assertEquals(2, slots.getAdapter().getItemCount());
        assertFalse(activity.isFinishing());
        controller.pause().stop().destroy();
    }

    /** Once the preview video renders, the spinner shows while the player buffers and goes when it is done. */
    @Test
    public void previewVideoShowsTheSpinnerWhileBuffering() {
        Application app = RuntimeEnvironment.getApplication();
        AppSetup.initContextAndPreferences(app);
        AppSetup.initForLocalServer(app);
        ActivityController<CloudTemplatePreviewActivity> controller = open(app, partyTemplate("0x0100000000000006", 1, 0));
        XYVideoView player = controller.get().findViewById(com.dordeno.mobile.cloud.template.R.id.preview_player_view);
        View spinner = player.findViewById(com.dordeno.videoplayer.R.id.progress_video_loading);

        // The callbacks are called directly, with no media playing, so only the view's own
        // response to them is tested.
        player.onRenderStart();
        player.onBufferStart();
        assertEquals(View.VISIBLE, spinner.getVisibility());
        player.onBufferingEnd();
        assertEquals(View.GONE, spinner.getVisibility());
        controller.pause().stop().destroy();
    }

    /** The preview plays again when the user comes back to the page, e.g. from the gallery. */
    @Test
    public void previewVideoPlaysAgainAfterThePageResumes() {
        Application app = RuntimeEnvironment.getApplication();
        AppSetup.initContextAndPreferences(app);
        AppSetup.initForLocalServer(app);
        VidTemplate template = partyTemplate("0x0100000000000007", 1, 0);
        template.setPreviewurl("https://cdn.example.com/party.mp4");
        // ShadowMediaPlayer needs media info registered for the preview URL before it can prepare
        // that source. Here the info gives a duration of 10 000 ms and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(template.getPreviewurl()), new ShadowMediaPlayer.MediaInfo(10_000, 0));
        // The size is written by reflection into the videoWidth and videoHeight fields of each
        // shadow player as it is created.
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> { // a 720x1280 video
            ReflectionHelpers.setField(shadow, "videoWidth", 720);
            ReflectionHelpers.setField(shadow, "videoHeight", 1280);
        });
        Intent intent = new Intent(app, CloudTemplatePreviewActivity.class).putExtra("vidTemplate", template);
        ActivityController<CloudTemplatePreviewActivity> controller =
                Robolectric.buildActivity(CloudTemplatePreviewActivity.class, intent).setup();
        XYVideoView player = controller.get().findViewById(com.dordeno.mobile.cloud.template.R.id.preview_player_view);
        ViewGroup box = player.findViewById(com.dordeno.videoplayer.R.id.video_view_layout);
        // The last child of the player's layout is taken as the video view.
        CustomVideoView view = (CustomVideoView) box.getChildAt(box.getChildCount() - 1);
        // A SurfaceTexture is attached and announced by hand because Robolectric renders nothing,
        // so this is how the view gets the 720x1280 surface it waits for.
        SurfaceTexture texture = new SurfaceTexture(0);
        view.textureView.setSurfaceTexture(texture);
        view.onSurfaceTextureAvailable(texture, 720, 1280);
        assertTrue(playsSoon(player));

        // Stopping, then starting and resuming, acts like leaving for another page and coming
        // back. The second check needs playback to restart after that.
        controller.pause().stop();
        controller.start().resume();
        assertTrue(playsSoon(player));
        controller.pause().stop().destroy();
    }

    /** Runs the main looper's tasks, up to about five seconds of player retries, until the video plays. */
    private static boolean playsSoon(XYVideoView player) {
        // Each pass runs one queued main-looper task. One hundred passes put a limit on the wait,
        // and the loop stops early as soon as the player reports that it is playing.
        for (int i = 0; i < 100 && !player.isPlaying(); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        return player.isPlaying();
    }

    /** A cloud template of the feed's category 7, "Party", with the given photo and text slots. */
    private static VidTemplate partyTemplate(String ttid, int photos, int texts) {
        VidTemplate template = new VidTemplate();
        template.setTtid(ttid);
        template.setTitle("Party");
        template.setTcid("1");
        template.setSubtype("103");
        template.setTemplateImgLength(photos);
        template.setTemplateTextLength(texts);
        template.setTemplateCategoryId("7"); // as the feed sets it
        template.setTemplateCategoryName("Party");
        return template;
    }

    /** Opens the preview page as the home feed does. */
    private static ActivityController<CloudTemplatePreviewActivity> open(Application app, VidTemplate template) {
        // These extras give the category and the source of the entry the same way the feed passes
        // them.
        Intent intent = new Intent(app, CloudTemplatePreviewActivity.class)
                .putExtra("vidTemplate", template)
                .putExtra("template_category_id", "7")
                .putExtra("template_category_name", "Party")
                .putExtra("template_from", "home");
        ActivityController<CloudTemplatePreviewActivity> controller =
                Robolectric.buildActivity(CloudTemplatePreviewActivity.class, intent).setup();
        // Idling after setup runs the work posted during creation, so callers get the page after
        // it has settled.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }
}
