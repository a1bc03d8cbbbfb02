/*
 * Feeds hand-built MediaStore cursors straight into PhotoDirLoaderCallbacks.onLoadFinished and
 * checks the folder list it hands to its ListCallback. callbacksInto stores that list in an
 * AtomicReference. deliver then polls the reference while idling the main looper, since the list
 * can arrive after onLoadFinished returns. No loader is passed, only the cursor.
 */
package com.selterel.library.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.database.MatrixCursor;
import android.os.Looper;
import android.provider.MediaStore;

import org.robolectric.RuntimeEnvironment;

import com.selterel.library.gallery.bean.PhotoDirectory;
import com.selterel.library.gallery.callback.PhotoDirLoaderCallbacks;
import com.selterel.library.gallery.util.PhotoDirectoryLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.util.callback.ListCallback;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PhotoDirLoaderCallbacksTest {

    /**
     * onEmpty does nothing, so an empty result leaves the reference null and the test's
     * assertNotNull fails.
     */
    private static PhotoDirLoaderCallbacks callbacksInto(AtomicReference<List<PhotoDirectory>> loaded) {
        return new PhotoDirLoaderCallbacks(RuntimeEnvironment.getApplication(),
                new ListCallback<PhotoDirectory>() {
                    @Override
                    public void onLoaded(List<PhotoDirectory> items) {
                        loaded.set(items);
                    }

                    @Override
                    public void onEmpty() {
                    }
                });
    }

    private static void deliver(PhotoDirLoaderCallbacks callbacks, MatrixCursor cursor,
                                AtomicReference<List<PhotoDirectory>> loaded) throws InterruptedException {
        // The loader argument is null, so only the cursor is passed in.
        callbacks.onLoadFinished(null, cursor);
        // Up to 200 rounds of a 10 ms sleep followed by a main-looper idle, about two seconds in
        // all. The sleep comes first so that work from another thread has a chance to post before
        // the idle.
        for (int i = 0; i < 200 && loaded.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void groupsMediaStoreRowsIntoFoldersAndDropsWhatIsNoPhoto() throws Exception {
        int image = MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE;
        int video = MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
        // The cursor uses the loader's own PROJECTION, so the column names are the ones the
        // callbacks read. Rows give their values in that column order.
        MatrixCursor cursor = new MatrixCursor(PhotoDirectoryLoader.PROJECTION);
        // _id, data, media_type, bucket_id, bucket_display_name, title, width, height, date_added, duration
        cursor.addRow(new Object[]{1, "/sdcard/DCIM/Camera/IMG_1.jpg", image, "b1", "Camera", "IMG_1", 100, 100, 1700000000L, 0});
        // Upper-case ".PNG" is in the Camera folder that the asserts expect to hold two photos, so
        // the suffix match ignores case.
        cursor.addRow(new Object[]{2, "/sdcard/DCIM/Camera/IMG_2.PNG", image, "b1", "Camera", "IMG_2", 100, 100, 1700000001L, 0});
        cursor.addRow(new Object[]{3, "/sdcard/Pictures/Shots/a.jpeg", image, "b2", "Shots", "a", 100, 100, 1700000002L, 0});
        // An image row whose .gif suffix is not accepted, so Shots keeps only a.jpeg.
        cursor.addRow(new Object[]{4, "/sdcard/Pictures/Shots/b.gif", image, "b2", "Shots", "b", 100, 100, 1700000003L, 0});
        // A video row, dropped because only photos are grouped, so the Movies folder never
        // appears.
        cursor.addRow(new Object[]{5, "/sdcard/Movies/c.mkv", video, "b3", "Movies", "c", 100, 100, 1700000004L, 5000});
        // An image row with an empty path, also dropped, so folder "Empty" never appears.
        cursor.addRow(new Object[]{6, "", image, "b4", "Empty", "d", 100, 100, 1700000005L, 0});

        AtomicReference<List<PhotoDirectory>> loaded = new AtomicReference<>();
        PhotoDirLoaderCallbacks callbacks = callbacksInto(loaded);
        deliver(callbacks, cursor, loaded);

        List<PhotoDirectory> dirs = loaded.get();
        assertNotNull(dirs);
        // Camera (2 photos) and Shots (the gif row is an image row without an image suffix)
        assertEquals(2, dirs.size());
        assertEquals("Camera", dirs.get(0).getName());
        assertEquals(2, dirs.get(0).getMedias().size());
        // The folder path is the photo's parent directory with a trailing slash, not the bucket
        // name.
        assertEquals("/sdcard/DCIM/Camera/", dirs.get(0).getPath());
        // date_added is in seconds and the modified time is in milliseconds: 1700000000 s × 1000 =
        // 1700000000000 ms.
        assertEquals(1700000000000L, dirs.get(0).getMedias().get(0).getModifiedTime());
        assertEquals("Shots", dirs.get(1).getName());
        assertEquals(1, dirs.get(1).getMedias().size());
        // The cursor belongs to the loader, which closes it itself.
        assertEquals(false, cursor.isClosed());
    }

    @Test
    public void aCursorDeliveredAgainListsTheSameFolders() throws Exception {
        int image = MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE;
        MatrixCursor cursor = new MatrixCursor(PhotoDirectoryLoader.PROJECTION);
        cursor.addRow(new Object[]{1, "/sdcard/DCIM/Camera/IMG_1.jpg", image, "b1", "Camera", "IMG_1", 100, 100, 1700000000L, 0});
        cursor.addRow(new Object[]{2, "/sdcard/Pictures/Shots/a.png", image, "b2", "Shots", "a", 100, 100, 1700000001L, 0});

        AtomicReference<List<PhotoDirectory>> loaded = new AtomicReference<>();
        PhotoDirLoaderCallbacks callbacks = callbacksInto(loaded);
        // The same cursor is delivered twice. After the first pass it has already been read to its
        // end, so the second round passes only if the rows are read again from the start.
        for (int round = 0; round < 2; round++) {
            // The loader hands its cached cursor over again, e.g. after a rotation.
            loaded.set(null);
            deliver(callbacks, cursor, loaded);
            assertNotNull(loaded.get());
            assertEquals(2, loaded.get().size());
        }
    }
}
