/*
 * Checks that sharing from a wheel page hands the template's title to the chosen app. A Telegram
 * package with a send activity is registered in Robolectric's package manager, then a one-template
 * wheel is opened. The page's share button shows the activity's popup. Its Telegram entry starts a
 * send addressed to that package and closes the popup. The title bar's more-operation icon shows
 * the popup again, and its "more" entry starts a system chooser wrapping a send. Both paths are
 * checked for the title as the shared text.
 */
package com.selterel.garvotia.module.tool.editor.misc.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;

import androidx.recyclerview.widget.RecyclerView;

import com.dordeno.vivashow.router.ModuleServiceMgr;
import com.lorlavia.mobile.tools.service.template.VidTemplate;
import com.lorlavia.mobile.tools.service.tool.editor.IEditorService;
import com.selterel.garvotia.module.tool.editor.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;

import testsetup.AppSetup;

/**
 * A wheel page's share opens the share popup; Telegram (installed) gets the template's text in a
 * send to its package and the popup closes; "more" hands the text to the system chooser.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TemplateWheelShareTest {

    @Test
    public void shareSendsTheTemplateToTheChosenApp() {
        Application app = RuntimeEnvironment.getApplication();
        AppSetup.initForLocalServer(app);
        // Telegram is installed and takes text and video sends
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        PackageInfo telegram = new PackageInfo();
        telegram.packageName = "org.telegram.messenger";
        packages.installPackage(telegram);
        ComponentName sendActivity = new ComponentName("org.telegram.messenger", "org.telegram.ui.LaunchActivity");
        // Registers the Telegram activity so the intent filter below has a component to attach to.
        packages.addActivityIfNotPresent(sendActivity);
        // A send filter in the default category is what lets an implicit ACTION_SEND resolve to
        // this activity.
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // addDataType declares a checked exception; with fixed, well-formed types it cannot occur,
        // so it is rethrown as an AssertionError.
        try {
            filter.addDataType("text/plain");
            filter.addDataType("video/*");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new AssertionError(e);
        }
        // From here on the package manager resolves text and video sends to the Telegram activity.
        packages.addIntentFilterForActivity(sendActivity, filter);

        VidTemplate template = new VidTemplate();
        template.setTtid("0x0500000000100002");
        // The title is the text later expected in EXTRA_TEXT for both share paths.
        template.setTitle("Festival Lights");
        template.setPreviewurl("http://127.0.0.1:1/share.mp4");
        List<VidTemplate> feed = new ArrayList<>();
        feed.add(template);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ModuleServiceMgr.getService(IEditorService.class)
                .startTemplateWheel(home, feed, 0, "12", "Trending", "template_list", false, null, null);
        ActivityController<TemplateWheelActivity> controller =
                Robolectric.buildActivity(TemplateWheelActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        TemplateWheelActivity wheel = controller.get();
        ShadowLooper.idleMainLooper();
        RecyclerView pages = (RecyclerView) wheel.getBinding().viewPager.getChildAt(0);

        // The share button is on page 0's item view; the popup it opens belongs to the activity.
        pages.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_share).performClick();
        // Checked straight after the click, without idling, so the popup is shown during the click
        // itself.
        assertNotNull(wheel.getPopupWindow());
        assertTrue(wheel.getPopupWindow().isShowing());
        wheel.getPopupWindow().getContentView().findViewById(R.id.tv_share_telegram).performClick();
        // Runs any posted work before the started intent is read.
        ShadowLooper.idleMainLooper();
        Intent sent = shadowOf(wheel).getNextStartedActivity();
        assertNotNull(sent);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        // The send carries Telegram's package, so it goes to that app rather than through a
        // chooser.
        assertEquals("org.telegram.messenger", sent.getPackage());
        assertEquals("Festival Lights", sent.getStringExtra(Intent.EXTRA_TEXT));
        // The popup is dismissed once the send has been started.
        assertFalse(wheel.getPopupWindow().isShowing());

        // the title bar's "more operation" opens the popup too; "more" goes to the system chooser
        wheel.getBinding().ivMoreOperation.performClick();
        // Reads the popup again from the activity after the icon tap.
        wheel.getPopupWindow().getContentView().findViewById(R.id.tv_share_more).performClick();
        ShadowLooper.idleMainLooper();
        // The chooser is the next started intent, since the Telegram send was already taken off
        // the queue.
        Intent chooser = shadowOf(wheel).getNextStartedActivity();
        assertNotNull(chooser);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual send as its EXTRA_INTENT, and the title is read from that
        // inner intent.
        Intent inner = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Festival Lights", inner.getStringExtra(Intent.EXTRA_TEXT));
        controller.pause().stop().destroy();
    }
}
