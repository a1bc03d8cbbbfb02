/*
 * Shows the recommendation popup through the editor service on a themed bare activity, then checks
 * the popup's two texts and what closing it does. A FrameLayout set as the activity's content is
 * passed in as the parent view. A DialogInterface whose dismiss sets a one-slot flag stands for
 * the chain's dialog. Its cancel does nothing, so a true flag proves that closing goes through
 * dismiss. The flag is read before and after the close tap to show that showing alone does not
 * dismiss.
 */
package com.selterel.garvotia.module.tool.editor.misc.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dordeno.vivashow.router.ModuleServiceMgr;
import com.lorlavia.mobile.tools.service.template.VidTemplate;
import com.lorlavia.mobile.tools.service.tool.editor.IEditorService;
import com.selterel.garvotia.module.tool.editor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import testsetup.AppSetup;

/**
 * The home dialog chain's template recommendation (RecommendDialogJob) shows through
 * IEditorService.showRecommendPopupWindow: the popup carries the configured title and text over
 * the template's preview; closing it dismisses the chain's dialog so the chain moves on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RecommendPopupWindowTest {

    @Test
    public void popupShowsTheRecommendationAndCloseMovesTheChainOn() {
        Application app = RuntimeEnvironment.getApplication();
        AppSetup.initForLocalServer(app);
        VidTemplate template = new VidTemplate();
        template.setTtid("0x0100000000000031");
        template.setTitle("recommended");
        // The preview points at loopback port 1, so no real video is fetched.
        template.setPreviewurl("http://127.0.0.1:1/recommended.mp4");

        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        // The theme is set before setup because setup creates the activity, and views inflated
        // then use that theme.
        controller.get().setTheme(com.privatra.lite.video.editor.R.style.AppTheme);
        controller.setup();
        FragmentActivity home = controller.get();
        FrameLayout content = new FrameLayout(home);
        home.setContentView(content);
        boolean[] chainDismissed = {false};
        ModuleServiceMgr.getService(IEditorService.class).showRecommendPopupWindow(home, content, 12,
                "Made for you", "A template picked for you", template, new DialogInterface() {
                    @Override
                    public void cancel() {
                    }

                    @Override
                    public void dismiss() {
                        chainDismissed[0] = true;
                    }
                });
        // Running pending main-looper work lets anything the call posted finish before the popup
        // is looked up.
        ShadowLooper.idleMainLooper();

        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        // The application's shadow keeps the latest popup window shown anywhere, so the type check
        // confirms it is this service's popup.
        assertTrue(popup instanceof RecommendPopupWindow);
        assertTrue(popup.isShowing());
        assertEquals("Made for you", ((TextView) popup.getContentView().findViewById(R.id.tv_title)).getText().toString());
        assertEquals("A template picked for you", ((TextView) popup.getContentView().findViewById(R.id.tv_desc)).getText().toString());
        // Showing the popup must not yet release the chain.
        assertFalse(chainDismissed[0]);

        popup.getContentView().findViewById(R.id.iv_close).performClick();
        // One tap on close both hides the popup and calls dismiss on the given interface.
        assertFalse(popup.isShowing());
        assertTrue(chainDismissed[0]);
        // The activity is taken down after the popup is gone.
        controller.pause().stop().destroy();
    }
}
