package testsetup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dordeno.vivashow.router.ModuleServiceMgr;
import com.lorlavia.mobile.tools.service.gallery.IGalleryService;
import com.lorlavia.mobile.tools.service.template.VidTemplate;
import com.selterel.library.gallery.VidImageGalleryFragment;
import com.selterel.library.gallery.bean.Media;
import com.selterel.vivashow.GalleryTemplateActivity;

import java.io.File;
import java.util.ArrayList;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The photo grid that the app's gallery pages (template, tools, VVC) show, found as a user sees it. */
public final class GalleryScreen {

    private GalleryScreen() {
    }

    /** The gallery page's VidImageGalleryFragment; fails the test when the page shows none. */
    public static VidImageGalleryFragment photoGrid(FragmentActivity gallery) {
        VidImageGalleryFragment fragment = null;
        for (Fragment f : gallery.getSupportFragmentManager().getFragments()) {
            if (f instanceof VidImageGalleryFragment) {
                fragment = (VidImageGalleryFragment) f;
            }
        }
        assertNotNull(fragment);
        return fragment;
    }

    /**
     * Opens the template gallery through the gallery service as the wheel's and the guide's make do, picks
     * the photo in its grid and taps "next"; returns the gallery page.
     */
    public static ActivityController<GalleryTemplateActivity> pickInTemplateGallery(IGalleryService.TemplateType type,
            VidTemplate template, String categoryId, String categoryName, String from, File photo) {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class);
        host.get().setTheme(com.privatra.lite.video.editor.R.style.AppTheme);
        host.setup();
        ModuleServiceMgr.getService(IGalleryService.class).openGalleryForTemplate(host.get(), null, null,
                new ArrayList<>(), 1, type, template, 0, categoryId, categoryName,
                "preview_page", 0, null, from, true, null);
        Intent started = shadowOf(host.get()).getNextStartedActivity();
        assertEquals(GalleryTemplateActivity.class.getName(), started.getComponent().getClassName());
        host.pause().stop().destroy();

        ActivityController<GalleryTemplateActivity> gallery = open(started);
        pickAndTapNext(gallery.get(), photo);
        return gallery;
    }

    /** Opens the template gallery that the started intent asks for; returns it set up. */
    public static ActivityController<GalleryTemplateActivity> open(Intent started) {
        ActivityController<GalleryTemplateActivity> gallery = Robolectric.buildActivity(GalleryTemplateActivity.class, started);
        gallery.get().setTheme(com.privatra.lite.video.editor.R.style.AppTheme);
        gallery.setup();
        shadowOf(Looper.getMainLooper()).idle();
        return gallery;
    }

    /** Picks the photos in the gallery page's grid, in order, and taps "next". */
    public static void pickAndTapNext(FragmentActivity gallery, File... photos) {
        VidImageGalleryFragment grid = photoGrid(gallery);
        for (int i = 0; i < photos.length; i++) {
            grid.onMediaSelect(new Media(i + 1, photos[i].getName(), photos[i].getAbsolutePath(), 1));
        }
        grid.requireView().findViewById(com.selterel.library.gallery.R.id.ll_next).performClick();
    }
}
