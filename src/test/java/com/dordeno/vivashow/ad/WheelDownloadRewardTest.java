package com.dordeno.vivashow.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static testsetup.AppSetup.idleUntil;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.config3.PreferenceHelper;

import com.dordeno.jallarix.ads.xyads.ads.ui.XYAdActivity;
import com.dordeno.vivashow.utils.DateUtils2;
import com.selterel.garvotia.module.tool.editor.R;
import com.selterel.garvotia.module.tool.editor.misc.preview.TemplateWheelActivity;
import com.selterel.garvotia.module.tool.editor.misc.viewmodel.DownloadViewModel;

import java.util.ArrayList;
import java.util.List;

import localserver.LocalServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import testsetup.AppSetup;
import testsetup.FeedScreen;
import testsetup.Taps;
import testsetup.WheelScreen;

/**
 * The download reward, from the app's start as a returning user (the server's ad
 * placements that a first start stored hold the download reward, position 38): on the template wheel,
 * opened from the home feed on the live wallpaper, once today's free download is used, the download
 * button offers the download dialog; "watch" asks for the download reward ad. AdMob does not fill, the
 * house reward ad does; when its screen closes after the reward time, the wallpaper is downloaded and
 * today's download count goes up.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WheelDownloadRewardTest {

    private final List<ActivityController<?>> pages = new ArrayList<>();

    @After
    public void restore() throws Exception {
        for (ActivityController<?> page : pages) {
            if (!page.get().isDestroyed()) {
                page.pause().stop().destroy();
            }
        }
        pages.clear();
        idleUntil(() -> false, 1000); // the process goes to the background again
        PreferenceHelper.putIntIn(DownloadViewModel.DOWNLOAD_COUNT_FILE_KEY, DateUtils2.todayFileDateString(), 0);
        // the download reward's daily show count (BaseRewardAd's keys for its ad scene)
        PreferenceHelper.remove("SP_KEY_DOWNLOAD_TEMPLATE_REWARD_SHOW_AD_COUNT");
        PreferenceHelper.remove("SP_KEY_DOWNLOAD_TEMPLATE_REWARD_LAST_SHOW_AD_TIME");
        AppSetup.endReturningUser(RuntimeEnvironment.getApplication());
    }

    @Test
    public void watchedHouseRewardDownloadsTheWallpaper() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LocalServer server = AppSetup.returningUser(app);
        // Today's one free download is used.
        PreferenceHelper.putIntIn(DownloadViewModel.DOWNLOAD_COUNT_FILE_KEY, DateUtils2.todayFileDateString(), 1);
        RecyclerView feed = FeedScreen.feed(FeedScreen.homeFromSplash(pages).get());
        TemplateWheelActivity wheel = FeedScreen.openWheel(app, feed, "0x0500000000100009", pages).get();
        int houseQueries = server.received("/api/rest/adc/ad/recommend").size();

        // Download: no free download left, so the dialog; "watch" asks for the reward ad.
        View download = WheelScreen.currentPage(wheel).findViewById(R.id.cl_download);
        Taps.tapUntil(download::performClick, () -> wheel.getSupportFragmentManager()
                .findFragmentByTag(DownloadViewModel.DOWNLOAD_DIALOG_TAG) != null);
        idleUntil(() -> false, 300);
        DialogFragment dialog = (DialogFragment) wheel.getSupportFragmentManager()
                .findFragmentByTag(DownloadViewModel.DOWNLOAD_DIALOG_TAG);
        dialog.requireView().findViewById(com.dordeno.vivashow.base.R.id.ll_watch_tv).performClick();

        Intent[] shown = new Intent[1];
        idleUntil(() -> (shown[0] = AppSetup.nextStarted(app, XYAdActivity.class)) != null, 15000);
        assertNotNull(shown[0]);
        assertTrue(AppSetup.houseAdPositionsAsked(server, houseQueries).contains("38"));

        // The house reward screen runs its reward time, then the user closes it: the download runs.
        Taps.closeHouseAd(shown[0]);
        idleUntil(() -> PreferenceHelper.getIntIn(DownloadViewModel.DOWNLOAD_COUNT_FILE_KEY,
                DateUtils2.todayFileDateString(), 0) == 2, 10000);
        assertEquals(2, PreferenceHelper.getIntIn(DownloadViewModel.DOWNLOAD_COUNT_FILE_KEY,
                DateUtils2.todayFileDateString(), 0));
    }
}
