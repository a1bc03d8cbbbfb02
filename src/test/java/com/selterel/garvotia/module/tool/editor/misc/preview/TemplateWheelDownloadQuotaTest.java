/*
 * Checks that a used-up daily download quota blocks a wheel download. Today's download count is
 * written into preferences before the wheel opens. The wheel is started through the editor service
 * with a one-template feed, and its first page is read. The test checks that the page shows no
 * downloads left and that tapping download shows the tagged download dialog. Because the count
 * lives in shared preferences, the @After method resets it so later tests start with a fresh
 * quota.
 */
package com.selterel.garvotia.module.tool.editor.misc.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.config3.PreferenceHelper;

import com.dordeno.vivashow.dialog.DownloadTemplateDialog;
import com.dordeno.vivashow.router.ModuleServiceMgr;
import com.dordeno.vivashow.utils.DateUtils2;
import com.lorlavia.mobile.tools.service.template.VidTemplate;
import com.lorlavia.mobile.tools.service.tool.editor.IEditorService;
import com.selterel.garvotia.module.tool.editor.R;
import com.selterel.garvotia.module.tool.editor.misc.viewmodel.DownloadViewModel;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import testsetup.AppSetup;
import testsetup.Taps;

/**
 * The wheel's daily download quota: a user who is not Pro and did not install today gets the
 * configured day count (1 by default). Each page shows the downloads left today; once today's
 * downloads reach the count, the download button offers the download dialog (reward ad or Pro)
 * instead of downloading.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TemplateWheelDownloadQuotaTest {

    /**
     * Runs whether the test passes or fails, so the count of 1 written by the test never outlives
     * it.
     */
    @After
    public void clearTodaysCount() {
        // The key is today's date string, computed again here, so it names the same entry the test
        // wrote as long as the date has not changed in between.
        PreferenceHelper.putIntIn(DownloadViewModel.DOWNLOAD_COUNT_FILE_KEY, DateUtils2.todayFileDateString(), 0);
    }

    @Test
    public void usedUpQuotaShowsNoneLeftAndOffersTheDownloadDialog() throws InterruptedException {
        // The application instance is shared by every step below, so it is set up for the local
        // server before anything is written or started.
        Application app = RuntimeEnvironment.getApplication();
        AppSetup.initForLocalServer(app);
        // One download was made today already.
        PreferenceHelper.putIntIn(DownloadViewModel.DOWNLOAD_COUNT_FILE_KEY, DateUtils2.todayFileDateString(), 1);
        // A one-template feed is enough, since only page 0 is inspected.
        List<VidTemplate> feed = new ArrayList<>();
        VidTemplate template = new VidTemplate();
        template.setTtid("0x0900000000000001");
        template.setTitle("quota template");
        // The preview URL points at port 1 on the loopback address rather than at an outside host.
        template.setPreviewurl("http://127.0.0.1:1/quota.mp4");
        feed.add(template);

        // A bare host activity exists only to call startTemplateWheel on; Robolectric records the
        // activity it starts instead of launching it.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ModuleServiceMgr.getService(IEditorService.class)
                .startTemplateWheel(home, feed, 0, "", "", "template_list", false, null, null);
        // The recorded intent is what the wheel would really receive, so building the wheel from
        // it exercises the same extras parsing.
        Intent started = shadowOf(home).getNextStartedActivity();
        ActivityController<TemplateWheelActivity> controller =
                Robolectric.buildActivity(TemplateWheelActivity.class, started).setup();
        TemplateWheelActivity wheel = controller.get();
        // Lets posted work, such as binding the pager's pages, finish before the pages are read.
        ShadowLooper.idleMainLooper();

        // The pager's first child is the RecyclerView holding its pages, which gives direct access
        // to each page's view holder.
        RecyclerView pages = (RecyclerView) wheel.getBinding().viewPager.getChildAt(0);
        // The holder is null if position 0 has not been laid out yet; the next assert turns that
        // into a clear failure.
        RecyclerView.ViewHolder page = pages.findViewHolderForAdapterPosition(0);
        assertNotNull(page);
        // One download made against a day count of 1 leaves 1 - 1 = 0, shown as "0".
        assertEquals("0", ((TextView) page.itemView.findViewById(R.id.tvDownloadCount)).getText().toString());

        // Proves the dialog is absent before the tap, so finding it afterwards means the tap
        // opened it.
        assertNull(wheel.getSupportFragmentManager().findFragmentByTag(DownloadViewModel.DOWNLOAD_DIALOG_TAG));
        // The button and the dialog each drop taps closer than 500/800 ms to the one before.
        View download = page.itemView.findViewById(R.id.cl_download);
        // Keeps clicking until a fragment with the dialog tag is present, so a click dropped by
        // the debounce does not fail the test.
        Taps.tapUntil(download::performClick, () -> wheel.getSupportFragmentManager()
                .findFragmentByTag(DownloadViewModel.DOWNLOAD_DIALOG_TAG) != null);
        // The tagged fragment must also be the download dialog class, not just any fragment under
        // that tag.
        assertTrue(wheel.getSupportFragmentManager().findFragmentByTag(DownloadViewModel.DOWNLOAD_DIALOG_TAG)
                instanceof DownloadTemplateDialog);
        // Its watch row says what it does.
        ShadowLooper.idleMainLooper();
        // requireView throws if the dialog's view is not created yet, which is why the looper is
        // idled just before.
        View dialog = ((DownloadTemplateDialog) wheel.getSupportFragmentManager()
                .findFragmentByTag(DownloadViewModel.DOWNLOAD_DIALOG_TAG)).requireView();
        assertNotNull(Taps.findText(dialog.findViewById(com.dordeno.vivashow.base.R.id.ll_watch_tv), "Watch a short video"));
        // Walks the wheel through its teardown so it does not stay alive into the next test.
        controller.pause().stop().destroy();
    }
}
