package com.dordeno.vivashow.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsetup.AppSetup.idleUntil;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.config3.PreferenceHelper;

import com.dordeno.jallarix.ads.xyads.ads.ui.XYAdActivity;
import com.dordeno.vivashow.utils.DateUtils2;
import com.lorlavia.mobile.tools.service.template.VidTemplate;
import com.selterel.garvotia.module.tool.editor.R;
import com.selterel.garvotia.module.tool.editor.misc.preview.TemplateWheelActivity;
import com.selterel.garvotia.module.tool.editor.misc.viewmodel.DownloadViewModel;

import java.util.ArrayList;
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

import testsetup.AppSetup;
import testsetup.Taps;
import testsetup.WheelScreen;

/**
 * Issue 7, the download reward: on the template wheel, once today's free download is used, the
 * download button offers the download dialog; "watch" asks for the download reward ad (position 38).
 * AdMob does not fill, the house reward ad does; when its screen closes after the reward time, the
 * wallpaper is downloaded and today's download count goes up.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WheelDownloadRewardTest {

    private final List<ActivityController<?>> pages = new ArrayList<>();

    @After
    public void restore() throws InterruptedException {
        for (ActivityController<?> page : pages) {
            page.pause().stop().destroy();
        }
        pages.clear();
        idleUntil(() -> false, 1000); // the process goes to the background again
        PreferenceHelper.putIntIn(DownloadViewModel.DOWNLOAD_COUNT_FILE_KEY, DateUtils2.todayFileDateString(), 0);
        // the download reward's daily show count (BaseRewardAd's keys for its ad scene)
        PreferenceHelper.remove("SP_KEY_DOWNLOAD_TEMPLATE_REWARD_SHOW_AD_COUNT");
        PreferenceHelper.remove("SP_KEY_DOWNLOAD_TEMPLATE_REWARD_LAST_SHOW_AD_TIME");
        AppSetup.clearAdConfig();
    }

    @Test
    public void watchedHouseRewardDownloadsTheWallpaper() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LocalServer server = AppSetup.initForLocalServer(app);
        AppSetup.startProcessLifecycle(app);
        assertTrue(AppSetup.fetchAppConfig());
        AppSetup.setAdConfig(AppSetup.adMobThenHouseAdConfig("38", 2, "download_admob", "download_xy",
                "{\"show\":5,\"activationtime\":0,\"waittime\":0}"));
        // Today's one free download is used.
        PreferenceHelper.putIntIn(DownloadViewModel.DOWNLOAD_COUNT_FILE_KEY, DateUtils2.todayFileDateString(), 1);
        List<VidTemplate> feed = WheelScreen.wallpaperFeed(server, "0x6D00000000000038", "reward wallpaper", 2000);
        int houseQueries = server.received("/api/rest/adc/ad/recommend").size();

        ActivityController<TemplateWheelActivity> controller = WheelScreen.open(feed, 0, "7", "Wallpapers");
        pages.add(controller);
        TemplateWheelActivity wheel = controller.get();
        RecyclerView pagesView = (RecyclerView) wheel.getBinding().viewPager.getChildAt(0);
        RecyclerView.ViewHolder page = pagesView.findViewHolderForAdapterPosition(0);
        assertNotNull(page);

        // Download: no free download left, so the dialog; "watch" asks for the reward ad.
        View download = page.itemView.findViewById(R.id.cl_download);
        Taps.tapUntil(download::performClick, () -> wheel.getSupportFragmentManager()
                .findFragmentByTag(DownloadViewModel.DOWNLOAD_DIALOG_TAG) != null);
        idleUntil(() -> false, 300);
        DialogFragment dialog = (DialogFragment) wheel.getSupportFragmentManager()
                .findFragmentByTag(DownloadViewModel.DOWNLOAD_DIALOG_TAG);
        dialog.requireView().findViewById(com.dordeno.vivashow.base.R.id.ll_watch_tv).performClick();

        Intent[] shown = new Intent[1];
        idleUntil(() -> {
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && XYAdActivity.class.getName().equals(next.getComponent().getClassName())) {
                shown[0] = next;
            }
            return shown[0] != null;
        }, 15000);
        assertNotNull(shown[0]);
        assertEquals("38", server.received("/api/rest/adc/ad/recommend").get(houseQueries).string("adPosition", ""));

        // The house reward screen runs its reward time, then the user closes it: the download runs.
        ActivityController<XYAdActivity> ad = Robolectric.buildActivity(XYAdActivity.class, shown[0]).setup();
        TextView[] close = new TextView[1];
        idleUntil(() -> (close[0] = Taps.findText((ViewGroup) ad.get().getWindow().getDecorView(), "\u2715")) != null, 10000);
        assertNotNull(close[0]);
        close[0].performClick();
        ad.pause().stop().destroy();
        idleUntil(() -> PreferenceHelper.getIntIn(DownloadViewModel.DOWNLOAD_COUNT_FILE_KEY,
                DateUtils2.todayFileDateString(), 0) == 2, 10000);
        assertEquals(2, PreferenceHelper.getIntIn(DownloadViewModel.DOWNLOAD_COUNT_FILE_KEY,
                DateUtils2.todayFileDateString(), 0));
    }
}
