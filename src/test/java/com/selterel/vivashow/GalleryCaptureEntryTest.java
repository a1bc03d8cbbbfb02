/*
 * Opens the VVC gallery through the gallery service for a template that takes exactly one photo,
 * picks one photo, then taps the capture tile at the head of the photo grid. The outcome is
 * checked two ways: a toast whose view holds the max-selection tip text, and no
 * GalleryCaptureFragment among the gallery's fragments. The helper shows searches the toast's view
 * tree for that text.
 */
package com.selterel.vivashow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dordeno.vivashow.router.ModuleServiceMgr;
import com.lorlavia.mobile.tools.service.gallery.IGalleryService;
import com.lorlavia.mobile.tools.service.template.VidTemplate;
import com.lorlavia.mobile.tools.service.tool.editor.IEditorService;
import com.selterel.library.gallery.VidImageGalleryFragment;
import com.selterel.library.gallery.bean.Media;
import com.selterel.library.gallery.capture.GalleryCaptureFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import testsetup.AppSetup;
import testsetup.GalleryScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The in-gallery capture entry: the VVC gallery's photo grid leads with the capture
 * tile; with the template's one photo already picked, a tap on it tells the user the selection is
 * full and opens no camera.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GalleryCaptureEntryTest {

    @Test
    public void captureTileAtAFullSelectionOpensNoCamera() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppSetup.initForLocalServer(app);
        // The editor service is told the engine has loaded before the gallery opens.
        ModuleServiceMgr.getService(IEditorService.class).setEngineLoadState(true);
        // Camera permission is granted up front, so the tap's outcome comes from the full
        // selection and not from a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // The photo goes into the directory that the gallery class reports; the directory is
        // created if it is missing.
        File dir = new File(GalleryForToolsActivity.getWhatsAppStatusDirectory());
        dir.mkdirs();
        File photo = new File(dir, "capture_a.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // Four bytes are enough here, since only the file's name and path go into the pick
            // below.
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        VidTemplate template = new VidTemplate();
        template.setTtid("0x0600000000000021");
        // A minimum and maximum of 1 make the single pick below a full selection.
        template.setTemplateExtend("{\"materialMin\":1,\"materialMax\":1}");

        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class);
        // The theme is set before setup, because setup creates the activity's views.
        host.get().setTheme(com.privatra.lite.video.editor.R.style.AppTheme);
        host.setup();
        ModuleServiceMgr.getService(IGalleryService.class).openVvcGalleryForResult(host.get(), null,
                new ArrayList<>(), 1, template, "7", "Party", "preview_page", 0, 0, "home", false, null);
        // The service only records a start for a result; its intent is then used to build the
        // gallery activity itself.
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(host.get()).getNextStartedActivityForResult();
        assertNotNull(started);
        ActivityController<GalleryForVvcActivity> gallery = Robolectric.buildActivity(GalleryForVvcActivity.class, started.intent);
        gallery.get().setTheme(com.privatra.lite.video.editor.R.style.AppTheme);
        gallery.setup();
        shadowOf(Looper.getMainLooper()).idle();

        VidImageGalleryFragment grid = GalleryScreen.photoGrid(gallery.get());
        // The photo is picked straight through the grid's selection callback, so the selection is
        // already full before the tile is tapped.
        grid.onMediaSelect(new Media(1, photo.getName(), photo.getAbsolutePath(), 1));
        RecyclerView list = grid.requireView().findViewById(com.selterel.library.gallery.R.id.rv_gallery_list);
        RecyclerView.Adapter adapter = list.getAdapter();
        // Waits up to 5 s, running the looper, until the adapter has at least one item.
        AppSetup.idleUntil(() -> adapter.getItemCount() > 0, 5000); // the photo folders load off the main thread
        assertEquals(3, adapter.getItemViewType(0)); // the capture tile comes first
        // The holder is created with the same view type 3 and bound at position 0, which gives the
        // tile's own view and click handling.
        RecyclerView.ViewHolder tile = adapter.onCreateViewHolder(list, 3);
        adapter.onBindViewHolder(tile, 0);
        tile.itemView.findViewById(com.selterel.library.gallery.R.id.iv_capture_view).performClick();
        // Work posted by the tap runs before the toast and the fragments are checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(shows(ShadowToast.getLatestToast().getView(), app.getString(com.selterel.library.gallery.R.string.str_gallery_max_select_tip)));
        // Each fragment is checked on its own, so a failure message names the fragment that
        // opened.
        for (Fragment f : gallery.get().getSupportFragmentManager().getFragments()) {
            assertTrue(f + " opened", !(f instanceof GalleryCaptureFragment));
        }
        gallery.pause().stop().destroy();
        host.pause().stop().destroy();
    }

    /**
     * Returns true when this view, or any view beneath it, is a TextView whose text equals the
     * given text exactly. A ViewGroup is searched depth first, child by child, stopping at the
     * first match; any other view gives false. For example, a toast layout holding an icon and a
     * TextView with the tip matches at that TextView.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView) {
            return text.equals(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
