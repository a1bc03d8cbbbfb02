package com.dordeno.vivashow.kotlinext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.config3.PreferenceHelper;

import com.dordeno.vivashow.utils.DateUtils2;
import com.lorlavia.mobile.tools.service.template.VidTemplate;
import com.selterel.garvotia.module.tool.editor.R;
import com.selterel.garvotia.module.tool.editor.misc.preview.TemplateWheelActivity;
import com.selterel.garvotia.module.tool.editor.misc.viewmodel.DownloadViewModel;

import java.io.File;
import java.util.List;

import localserver.LocalServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import testsetup.AppSetup;
import testsetup.Taps;
import testsetup.WheelScreen;

/**
 * Save to gallery: the wheel's download button on a wallpaper template, with
 * today's download left, downloads the template's video and saves it to the phone's gallery
 * (saveVideoToAlbumObservable): a MediaStore video row under DCIM/mAstLite whose file holds the
 * downloaded bytes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GallerySaveFromWheelTest {

    @After
    public void clearTodaysCount() {
        PreferenceHelper.putIntIn(DownloadViewModel.DOWNLOAD_COUNT_FILE_KEY, DateUtils2.todayFileDateString(), 0);
    }

    /** The app's video row in the phone's gallery (MediaStore), under DCIM/mAstLite. */
    private static Cursor galleryRow(Context context) {
        return context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null,
                MediaStore.MediaColumns.RELATIVE_PATH + "=?", new String[]{Environment.DIRECTORY_DCIM + "/mAstLite"}, null);
    }

    /** The file of that row (none yet: a file that does not exist). */
    private static File savedFile(Context context) {
        try (Cursor row = galleryRow(context)) {
            return row != null && row.moveToFirst()
                    ? new File(row.getString(row.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA))) : new File("");
        }
    }

    @Test
    public void downloadedWallpaperIsSavedToTheGallery() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LocalServer server = AppSetup.initForLocalServer(app);
        PreferenceHelper.putIntIn(DownloadViewModel.DOWNLOAD_COUNT_FILE_KEY, DateUtils2.todayFileDateString(), 0);
        List<VidTemplate> feed = WheelScreen.wallpaperFeed(server, "0x6D00000000000003", "gallery wallpaper", 3000);

        ActivityController<TemplateWheelActivity> controller = WheelScreen.open(feed, 0, "7", "Wallpapers");
        TemplateWheelActivity wheel = controller.get();
        RecyclerView pages = (RecyclerView) wheel.getBinding().viewPager.getChildAt(0);
        RecyclerView.ViewHolder page = pages.findViewHolderForAdapterPosition(0);
        assertNotNull(page);
        View download = page.itemView.findViewById(R.id.cl_download);
        // the download starts behind its loading dialog, then the file goes to the gallery
        Taps.tapUntil(download::performClick, () -> ShadowDialog.getLatestDialog() != null);
        AppSetup.idleUntil(() -> savedFile(wheel).length() == 3000, 10000);

        try (Cursor row = galleryRow(wheel)) {
            assertTrue(row.moveToFirst());
            assertEquals("video/mp4", row.getString(row.getColumnIndexOrThrow(MediaStore.MediaColumns.MIME_TYPE)));
            assertEquals(3000, row.getLong(row.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE)));
        }
        assertEquals(3000, savedFile(wheel).length());
        controller.pause().stop().destroy();
    }

    /** A gallery that takes no new rows, as on a full phone: every insert gives no uri. */
    public static class FullGallery extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void wallpaperTheGalleryCannotTakeIsNotCounted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LocalServer server = AppSetup.initForLocalServer(app);
        PreferenceHelper.putIntIn(DownloadViewModel.DOWNLOAD_COUNT_FILE_KEY, DateUtils2.todayFileDateString(), 0);
        Robolectric.setupContentProvider(FullGallery.class, "media");
        List<VidTemplate> feed = WheelScreen.wallpaperFeed(server, "0x6D00000000000004", "full gallery wallpaper", 3000);

        ActivityController<TemplateWheelActivity> controller = WheelScreen.open(feed, 0, "7", "Wallpapers");
        TemplateWheelActivity wheel = controller.get();
        RecyclerView pages = (RecyclerView) wheel.getBinding().viewPager.getChildAt(0);
        View download = pages.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cl_download);
        // the download runs behind its loading dialog, which closes once the save has failed
        Taps.tapUntil(download::performClick, () -> ShadowDialog.getLatestDialog() != null);
        Dialog loading = ShadowDialog.getLatestDialog();
        AppSetup.idleUntil(() -> !loading.isShowing(), 10000);
        AppSetup.idleUntil(() -> false, 500);

        // nothing reached the gallery, so today's download is not used up
        assertEquals(0, PreferenceHelper.getIntIn(DownloadViewModel.DOWNLOAD_COUNT_FILE_KEY,
                DateUtils2.todayFileDateString(), 0));
        controller.pause().stop().destroy();
    }
}
