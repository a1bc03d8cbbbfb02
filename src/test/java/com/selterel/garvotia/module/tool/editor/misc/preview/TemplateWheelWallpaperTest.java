/*
 * Checks the downloading dialog for a live-wallpaper template. The local server serves a wallpaper
 * feed, and the template's URLs are swapped so the served video is the download. The page's button
 * opens a dialog found by its tag. The test polls until the set-wallpaper option shows, then
 * checks the finished progress and the layout switch. Tapping "not now" must remove the dialog.
 */
package com.selterel.garvotia.module.tool.editor.misc.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlavia.mobile.tools.service.template.VidTemplate;
import com.selterel.garvotia.module.tool.editor.R;

import java.util.List;

import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import testsetup.AppSetup;
import testsetup.WheelScreen;

/**
 * A live-wallpaper template's "set as wallpaper" on the wheel opens the downloading dialog, which
 * downloads the template's video and then offers to set it (or not now, which closes the dialog).
 * Setting it goes through WallpaperManager, which Robolectric 4.18.1 cannot load on SDK 35 (its
 * shadow names android.app.wallpaper.WallpaperDescription of SDK 36), so the test stops before.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TemplateWheelWallpaperTest {

    @Test
    public void liveWallpaperIsDownloadedThenOffered() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The returned server is what serves the feed's video file.
        LocalServer server = AppSetup.initForLocalServer(app);
        List<VidTemplate> feed = WheelScreen.wallpaperFeed(server, "0x6D00000000000002", "live wallpaper", 4096);
        // The feed's served URL starts out as the preview.
        VidTemplate template = feed.get(0); // the video is the download; the preview is not served
        // Moving the served URL into the download field makes the dialog fetch a file that exists.
        template.setDownurl(template.getPreviewurl());
        // The preview then points at port 1 on the loopback address, so nothing is fetched for it.
        template.setPreviewurl("http://127.0.0.1:1/live.mp4");

        // Opens the wheel on the feed's first template.
        ActivityController<TemplateWheelActivity> controller = WheelScreen.open(feed, 0, "7", "Wallpapers");
        TemplateWheelActivity wheel = controller.get();
        ShadowLooper.idleMainLooper();
        RecyclerView pages = (RecyclerView) wheel.getBinding().viewPager.getChildAt(0);
        View page = pages.findViewHolderForAdapterPosition(0).itemView;
        // On a live-wallpaper template, the page's main button starts the wallpaper download.
        page.findViewById(R.id.btn_ok).performClick();
        ShadowLooper.idleMainLooper();
        // The tag is a string literal and has to match the tag the wheel uses when it shows the
        // dialog.
        Fragment dialog = wheel.getSupportFragmentManager().findFragmentByTag("WallpaperDownloadingDialog");
        assertNotNull(dialog);

        View content = dialog.requireView();
        View setWallpaper = content.findViewById(R.id.tv_set_wallpaper);
        // Polls up to 200 rounds of a 25 ms sleep and a looper idle, about 5 s, until the download
        // ends and the option shows.
        for (int i = 0; i < 200 && setWallpaper.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(View.VISIBLE, setWallpaper.getVisibility());
        // "100%" shows the progress label reached the end of the download.
        assertEquals("100%", ((TextView) content.findViewById(R.id.tv_progress)).getText().toString());
        // The downloading row is hidden and the downloaded row shown, so the dialog has moved to
        // its finished state.
        assertEquals(View.GONE, content.findViewById(R.id.ll_downloading).getVisibility());
        assertEquals(View.VISIBLE, content.findViewById(R.id.ll_downloaded).getVisibility());

        content.findViewById(R.id.tv_not_now_set).performClick();
        ShadowLooper.idleMainLooper();
        // "Not now" removes the dialog fragment, so the tag no longer finds it.
        assertNull(wheel.getSupportFragmentManager().findFragmentByTag("WallpaperDownloadingDialog"));
        controller.pause().stop().destroy();
    }
}
