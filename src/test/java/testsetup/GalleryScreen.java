package testsetup;

import static org.junit.Assert.assertNotNull;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.selterel.library.gallery.VidImageGalleryFragment;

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
}
