/*
 * Drives PersonalActivity under Robolectric against the template video database.
 * openAlbumWithOneVideo clears all rows, writes a small video file, inserts one row that points at
 * it, and pumps the main looper until the album's list has items. tapDeleteOfFirstVideo and answer
 * then act on the first row and on the "AlbumDialog" fragment, and each idles the main looper so
 * that work posted by a click runs before the assertions. The @After hook deletes every row, so
 * the next test starts from an empty table. One test builds and binds the adapter directly, with
 * no activity, to check that a reused row holder is reset.
 */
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
import com.dordeno.vivashow.personal.adapter.PersonalAlbumAdapter;
import com.selterel.garvotia.module.service.model.TemplateAlbumVideoModel;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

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
 * The personal album: a video the editor made (a row of the template video database) is listed by
 * FragmentUserAlbum when PersonalActivity opens.
 * The delete icon of a made video asks first; a cancel keeps it, the confirm removes its file and
 * its row and the album shows its empty state. A tap on a failed cloud video shows its export
 * state; "reselect" removes it and opens the template's photo picker again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PersonalAlbumTest {

    /**
     * The tests insert, assert and clean up through this one manager; rows outlive a test within
     * the same JVM, so they are removed both before and after each test.
     */
    private final TemplateDbManager db = new TemplateDbManager();

    @After
    public void removeRows() {
        // Deletes the rows one at a time; with no rows the loop does nothing.
        for (TemplateEntity row : db.getAllTemplates()) {
            db.delete(row);
        }
    }

    /** Stores one made video (makeFlag 0: exported) as the editor does and opens the album until it lists the row. */
    private ActivityController<PersonalActivity> openAlbumWithOneVideo(File video, int makeFlag) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppSetup.initForLocalServer(app); // the album's events read the device user
        removeRows(); // rows other tests of this JVM left behind
        video.getParentFile().mkdirs();
        // Four bytes are enough; the file only has to exist so the tests can see whether a delete
        // removed it.
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24});
        TemplateEntity made = new TemplateEntity();
        made.setTemplateId("0x0500000000100001");
        made.setTemplateTitle("Birthday Wishes");
        made.setVideoPath(video.getPath());
        made.setVideoNoWaterMarkPath(video.getPath());
        made.setMakeTime(System.currentTimeMillis());
        made.setWidth(720);
        made.setHeight(1280);
        made.setTcid("5");
        made.setSubtype("1");
        // 0 lists the video as exported; the reselect test passes the cloud export failure flag
        // instead.
        made.setMakeFlag(makeFlag);
        made.setFailType(1); // read only when the make failed
        // The row is inserted before the activity is built, because the album reads the database
        // as it opens.
        db.insert(made);

        ActivityController<PersonalActivity> controller = Robolectric.buildActivity(PersonalActivity.class).setup();
        // the album reads the database on its task thread, then shows the rows 200 ms later
        RecyclerView list = controller.get().findViewById(R.id.rv_album_list);
        // Polls for up to 10 s. Each pass moves the main looper 100 ms ahead, so the 200 ms
        // display delay passes within two passes, and sleeps 20 ms of real time so the task thread
        // can finish its read. A timeout does not fail here; the caller's assertions catch a list
        // that is still empty.
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end
                && (list.getAdapter() == null || list.getAdapter().getItemCount() == 0)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // The caller owns the controller and ends it with pause, stop and destroy.
        return controller;
    }

    @Test
    public void albumListsAMadeVideo() throws Exception {
        File video = new File(RuntimeEnvironment.getApplication().getFilesDir(), "made/birthday.mp4");
        ActivityController<PersonalActivity> controller = openAlbumWithOneVideo(video, 0);
        PersonalActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.rv_album_list);

        List<String> titles = new ArrayList<>();
        for (TemplateAlbumVideoModel model : ((PersonalAlbumAdapter) list.getAdapter()).getVideoList()) {
            // Keeps only type 1 entries, so entries of any other type in the adapter's list do not
            // affect the titles.
            if (model.getType() == 1) {
                titles.add(model.getTemplateTitle());
            }
        }
        assertEquals(List.of("Birthday Wishes"), titles);
        assertEquals(View.VISIBLE, list.getVisibility());
        // The title carries the row count in parentheses; after the delete test removes the only
        // row it reads plain "My Album".
        assertEquals("My Album (1)", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        controller.pause().stop().destroy();
    }

    private static void tapDeleteOfFirstVideo(PersonalActivity activity, RecyclerView list) {
        // Without a measure and layout the RecyclerView has no child views, and
        // findViewHolderForAdapterPosition would return null.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_album_delete).performClick();
        // Idling runs the dialog's pending fragment transaction, so answer can find the fragment.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void answer(PersonalActivity activity, int button) {
        androidx.fragment.app.Fragment dialog = null;
        // Keeps the last fragment tagged "AlbumDialog"; if none is found, dialog stays null and
        // the test fails at requireView.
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
        File video = new File(RuntimeEnvironment.getApplication().getFilesDir(), "made/birthday.mp4");
        ActivityController<PersonalActivity> controller = openAlbumWithOneVideo(video, 0);
        PersonalActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.rv_album_list);

        // cancel keeps the video
        tapDeleteOfFirstVideo(activity, list);
        // Cancel must leave both the file and the database row in place.
        answer(activity, com.selterel.library.widget.R.id.btn_album_del_cancel);
        assertTrue(video.exists());
        assertEquals(1, db.getAllTemplates().size());

        // confirm removes it
        tapDeleteOfFirstVideo(activity, list);
        answer(activity, com.selterel.library.widget.R.id.btn_album_del_confirm);
        assertFalse(video.exists());
        assertEquals(0, db.getAllTemplates().size());
        // With no rows left, the empty view is visible and the title drops its count.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_empty_view).getVisibility());
        assertEquals("My Album", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        controller.pause().stop().destroy();
    }

    @Test
    public void rowReusedFromAnExportingCloudVideoShowsAMadeVideoWithItsDelete() {
        Application app = RuntimeEnvironment.getApplication();
        // Only the context and preferences are set up; the adapter is created and bound directly,
        // with no activity or database.
        AppSetup.initContextAndPreferences(app);
        TemplateAlbumVideoModel exporting = new TemplateAlbumVideoModel();
        exporting.setType(PersonalAlbumAdapter.TYPE_VIDEO);
        exporting.setSubType("100"); // a cloud template
        exporting.setMakeFlag(1);
        TemplateAlbumVideoModel made = new TemplateAlbumVideoModel();
        made.setType(PersonalAlbumAdapter.TYPE_VIDEO);
        made.setVideoPath("made/birthday.mp4");
        made.setMakeFlag(0);
        PersonalAlbumAdapter adapter = new PersonalAlbumAdapter(app);
        adapter.setVideoList(List.of(exporting, made));
        // One holder is bound twice, first to the exporting cloud entry and then to the made
        // video, as a RecyclerView does when it reuses a row. The asserts check that the second
        // bind shows the delete icon and hides fl_wrapper again.
        RecyclerView.ViewHolder row = adapter.createViewHolder(new android.widget.FrameLayout(app), PersonalAlbumAdapter.TYPE_VIDEO);
        adapter.bindViewHolder(row, 0);
        adapter.bindViewHolder(row, 1);
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.iv_album_delete).getVisibility());
        assertEquals(View.GONE, row.itemView.findViewById(R.id.fl_wrapper).getVisibility());
    }

    @Test
    public void failedCloudVideoReselectsItsPhotos() throws Exception {
        File video = new File(RuntimeEnvironment.getApplication().getFilesDir(), "made/birthday.mp4");
        // With the failure flag, the failType of 1 set in the helper is the one this case reads.
        ActivityController<PersonalActivity> controller = openAlbumWithOneVideo(video, TemplateAlbumVideoModel.CLOUD_EXPORT_MAKE_FLAG_FAIL);
        PersonalActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.rv_album_list);
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_album_video_thumb).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        androidx.fragment.app.Fragment state = null;
        // The state dialog is found by its class, not by a tag.
        for (androidx.fragment.app.Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof com.selterel.library.widget.component.dialog.CloudExportStateDialogFragment) {
                state = fragment;
            }
        }
        state.requireView().findViewById(com.selterel.library.widget.R.id.btn_reselect_photo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // One main-looper idle after reselect is enough for the file and the row to be gone.
        assertFalse(video.exists());
        assertEquals(0, db.getAllTemplates().size());

        // the template comes from the server, then its photo picker opens
        android.content.Intent picker = null;
        // getNextStartedActivity returns each started intent once; the loop stops at the first one
        // or after 10 s, and a timeout leaves picker null, so the assertion below fails.
        long end = System.currentTimeMillis() + 10_000;
        while (picker == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            picker = shadowOf(activity).getNextStartedActivity();
        }
        // The intent is checked by its component class name.
        assertEquals("com.selterel.vivashow.GalleryTemplateActivity", picker.getComponent().getClassName());
        controller.pause().stop().destroy();
    }
}
