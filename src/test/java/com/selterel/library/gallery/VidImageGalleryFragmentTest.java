/*
 * Hosts VidImageGalleryFragment in a FragmentActivity and feeds it a folder of three photos
 * through setData. It then picks photos by calling onMediaSelect directly. The checks cover the
 * selection limit, the counter text, the order in which the listener gets the picks when next is
 * clicked, and clearing.
 */
package com.selterel.library.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.lorlavia.mobile.tools.service.gallery.IGalleryService;
import com.lorlavia.mobile.tools.service.gallery.MediaType;
import com.selterel.library.gallery.bean.Media;
import com.selterel.library.gallery.bean.PhotoDirectory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VidImageGalleryFragmentTest {

    @Test
    public void picksUpToTheMaximumAndHandsThePicksOnInOrder() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        FragmentActivity activity = controller.get();
        // The theme is set before setup so that the activity, and the fragment's layout inflated
        // into it, resolve its attributes.
        activity.setTheme(com.privatra.lite.video.editor.R.style.AppTheme);
        controller.setup();

        List<List<Media>> picked = new ArrayList<>();
        // The first argument is the limit. With it at 2, the fragment reports isSelectMax after
        // two picks and refuses a third.
        VidImageGalleryFragment fragment = VidImageGalleryFragment.newInstance(2, MediaType.Image, null,
                null, null, IGalleryService.TemplateType.Mast, false, null,
                new VidImageGalleryFragment.ImageSelectListener() {
                    @Override
                    public void onImagesSelected(List<Media> mediaList) {
                        picked.add(mediaList);
                    }

                    @Override
                    public void onDirectoriesLoaded(List<PhotoDirectory> photoDirectories) {
                    }
                });
        // commitNow attaches the fragment and creates its view synchronously, so requireView works
        // on the next lines.
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();

        PhotoDirectory camera = new PhotoDirectory();
        camera.id = "b1";
        camera.name = "Camera";
        Media a = new Media(1, "a", "/sdcard/DCIM/Camera/a.jpg", 1);
        Media b = new Media(2, "b", "/sdcard/DCIM/Camera/b.jpg", 1);
        Media c = new Media(3, "c", "/sdcard/DCIM/Camera/c.jpg", 1);
        camera.addMedia(a);
        camera.addMedia(b);
        camera.addMedia(c);
        // The photos reach the fragment only through this folder. No MediaStore query is involved.
        fragment.setData(camera);

        // next does nothing before a photo is picked
        fragment.requireView().findViewById(R.id.ll_next).performClick();
        // With nothing picked, clicking next must not call onImagesSelected.
        assertTrue(picked.isEmpty());

        // b is picked before a, the reverse of their order in the folder, so the asserts below
        // show that pick order is kept.
        fragment.onMediaSelect(b);
        fragment.onMediaSelect(a);
        assertTrue(fragment.isSelectMax());
        fragment.onMediaSelect(c); // over the maximum: refused
        assertEquals(2, fragment.getSelectImageNum());
        // The counter shows picked over limit, here "2/2".
        assertEquals("2/2", ((TextView) fragment.requireView().findViewById(R.id.tv_number)).getText().toString());

        fragment.requireView().findViewById(R.id.ll_next).performClick();
        // One click on next delivers exactly one list, holding b then a.
        assertEquals(1, picked.size());
        assertEquals("/sdcard/DCIM/Camera/b.jpg", picked.get(0).get(0).getPath());
        assertEquals("/sdcard/DCIM/Camera/a.jpg", picked.get(0).get(1).getPath());

        // Clearing resets both the count and the at-limit state.
        fragment.clearAllSelectedPhoto();
        assertEquals(0, fragment.getSelectImageNum());
        assertFalse(fragment.isSelectMax());
    }
}
