/*
 * Checks saveMediaToGallery only through the paths its listener receives. Each test writes a
 * three-byte thumbnail into the app's files directory, saves it, and compares the list the
 * listener fills. The first test saves once into Robolectric's own media store, then registers a
 * provider whose inserts return no uri, so the second save must add nothing. The second test
 * passes a name with a folder part and expects that folder kept under Pictures/mAstLite.
 */
package com.dordeno.vivashow.kotlinext;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import appcontext.AppContextHolder;

/**
 * The editor's cover copy (LocalMastFragment.copyCover) saves the project thumbnail to the gallery
 * with saveMediaToGallery; its listener, which reports the export as a success, hears of a saved
 * path only when the gallery took the image.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GallerySaveMediaTest {

    @Test
    public void coverTheGalleryCannotTakeIsNotReportedAsSaved() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File thumbnail = thumbnail(app);
        List<String> saved = new ArrayList<>();

        // The default media store takes the insert, so exactly one path reaches the listener.
        GalleryExtKt.saveMediaToGallery(app, thumbnail.getPath(), "Img_1.png", saved::add);
        assertEquals(1, saved.size());

        // From here on, FullGallery answers for the "media" authority; its insert returns null, so
        // the count must stay at 1.
        Robolectric.setupContentProvider(GallerySaveFromWheelTest.FullGallery.class, "media");
        GalleryExtKt.saveMediaToGallery(app, thumbnail.getPath(), "Img_2.png", saved::add);
        assertEquals(1, saved.size());
    }

    @Test
    public void imageSavedIntoASubfolderIsReportedAtItsPathInThatFolder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File thumbnail = thumbnail(app);
        List<String> saved = new ArrayList<>();

        // With "album/Img_3.png" the folder part stays in the reported path: external storage,
        // then Pictures/mAstLite/album/Img_3.png.
        GalleryExtKt.saveMediaToGallery(app, thumbnail.getPath(), "album/Img_3.png", saved::add);
        assertEquals(List.of(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_PICTURES
                + "/mAstLite/album/Img_3.png"), saved);
    }

    private static File thumbnail(Application app) throws Exception {
        // Runs before any save, so both tests have the app context set before calling
        // saveMediaToGallery.
        AppContextHolder.init(app);
        File thumbnail = new File(app.getFilesDir(), "thumb.png");
        // The three bytes only give the source file content; the tests never check the bytes.
        try (FileOutputStream out = new FileOutputStream(thumbnail)) {
            out.write(new byte[]{1, 2, 3});
        }
        return thumbnail;
    }
}
