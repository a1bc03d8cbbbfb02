package com.privatra.library.magic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dordeno.jallarix.ads.xyads.ads.ui.XYAdActivity;
import com.dordeno.vivashow.base.PermissionConfig;
import com.dordeno.vivashow.router.ModuleServiceMgr;
import com.dordeno.vivashow.wiget.LoadingAdDialog;
import com.selterel.garvotia.module.pay.ModulePayServiceImpl;
import com.selterel.garvotia.module.service.IMagicService;
import com.selterel.vivashow.GalleryForToolsActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.config3.PreferenceHelper;
import app.unlock.UnlockDialog;
import testsetup.AppSetup;
import testsetup.Taps;

import static testsetup.AppSetup.idleUntil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The unlock rule of Magic Photo's eraser: while its reward ad is open in the ad config
 * the eraser asks to unlock in the unlock dialog. "Watch video" goes to the reward ad (nothing fills
 * here: the wait dialog goes with the no-fill toast, no gallery); "get Pro" opens the pay flow, and
 * the gallery opens only for a Pro user (the pay stand-in never grants Pro; the test's own call
 * does). The Magic share page's "make again" asks in the same dialog.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MagicUnlockTest {

    private final List<ActivityController<?>> pages = new ArrayList<>();

    @After
    public void restore() throws Exception {
        ModulePayServiceImpl.setProForTest(false);
        AppSetup.clearAdConfig();
        for (ActivityController<?> page : pages) {
            page.pause().stop().destroy();
        }
        idleUntil(() -> false, 1000); // the process goes to the background again
        // the eraser reward's daily show count (BaseRewardAd's keys for its ad scene)
        PreferenceHelper.remove("SP_KEY_ERASER_PEN_REWARD_SHOW_AD_COUNT");
        PreferenceHelper.remove("SP_KEY_ERASER_PEN_REWARD_LAST_SHOW_AD_TIME");
        AppSetup.endReturningUser(RuntimeEnvironment.getApplication());
    }

    @Test
    public void theEraserUnlocksByAdOrPro() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppSetup.initForLocalServer(app);
        shadowOf(app).grantPermissions(PermissionConfig.getStoragePermissions());
        assertTrue(AppSetup.fetchAppConfig());
        // The eraser's reward ad (position 34) open, on one AdMob level, no new-user protection.
        AppSetup.setAdConfig("[{\"groupCode\":\"\",\"dispPos\":\"34\",\"disptype\":2,"
                + "\"adMatrix\":[{\"adlist\":[{\"code\":2,\"blockNumber\":\"eraser_admob\",\"requestType\":1,\"percentage\":100}]}],"
                + "\"extend\":\"{\\\"show\\\":3,\\\"activationtime\\\":0}\"}]");

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ModuleServiceMgr.getService(IMagicService.class).openMagicActivity(host);
        MagicActivity magic = Robolectric.buildActivity(MagicActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        magic.findViewById(R.id.clRemove).performClick();
        Intent eraserIntent = shadowOf(magic).getNextStartedActivity();
        PhotoEnhancerActivity eraser = Robolectric.buildActivity(PhotoEnhancerActivity.class, eraserIntent).setup().get();
        assertEquals("Unlock to use", ((TextView) eraser.findViewById(R.id.tv_select_photo)).getText().toString());

        // Watch video: the wait dialog shows while the reward ad loads; it does not fill, so the
        // dialog goes with the no-fill toast. The gallery stays closed.
        Dialog unlock = askToUnlock(eraser);
        assertEquals(eraser.getString(R.string.str_unlock_eraser_pen), ((TextView) unlock.findViewById(R.id.tv_title)).getText().toString());
        unlock.findViewById(R.id.tv_watch_video).performClick();
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait instanceof LoadingAdDialog);
        assertTrue(wait.isShowing());
        idleUntil(() -> !wait.isShowing(), 4000);
        assertFalse(wait.isShowing());
        assertTrue(toastShows(eraser.getString(com.dordeno.vivashow.base.R.string.str_ad_all_keys_failed)));
        assertNull(shadowOf(eraser).getNextStartedActivity());

        // Get Pro: the pay flow ends without Pro, the gallery stays closed.
        askToUnlock(eraser).findViewById(R.id.tv_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(eraser).getNextStartedActivity());

        // Get Pro, and the user is Pro when the pay flow returns: the gallery opens.
        Dialog again = askToUnlock(eraser);
        ModulePayServiceImpl.setProForTest(true);
        again.findViewById(R.id.tv_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent gallery = shadowOf(eraser).getNextStartedActivity();
        assertEquals(GalleryForToolsActivity.class.getName(), gallery.getComponent().getClassName());

        // The Magic share page's "make again" asks in the same dialog.
        ModulePayServiceImpl.setProForTest(false);
        File erased = new File(app.getCacheDir(), "erased.jpg");
        Files.write(erased.toPath(), "an empty street".getBytes(StandardCharsets.UTF_8));
        Intent shareIntent = new Intent(app, ShareActivity.class)
                .putExtra(ShareActivity.EXTRA_IMG_PATH, erased.getPath()).putExtra(ShareActivity.EXTRA_FROM_TYPE, 2);
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, shareIntent).setup().get();
        share.findViewById(R.id.ll_make_again).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog makeAgain = ShadowDialog.getLatestDialog();
        assertTrue(makeAgain instanceof UnlockDialog);
        assertTrue(makeAgain.isShowing());
        assertNull(shadowOf(share).getNextStartedActivity());
    }

    /**
     * The eraser's reward ad as a returning user has it (the server's placements: AdMob, then the
     * house ad, which fills): once the house ad's screen closes after its reward time, the gallery
     * opens and the "loading the ad" dialog is gone.
     */
    @Test
    public void theWatchedRewardAdLeavesNoDialogOpen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppSetup.returningUser(app);
        shadowOf(app).grantPermissions(PermissionConfig.getStoragePermissions());
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        pages.add(host);
        ModuleServiceMgr.getService(IMagicService.class).openMagicActivity(host.get());
        ActivityController<MagicActivity> magic = Robolectric.buildActivity(MagicActivity.class,
                shadowOf(host.get()).getNextStartedActivity()).setup();
        pages.add(magic);
        magic.get().findViewById(R.id.clRemove).performClick();
        ActivityController<PhotoEnhancerActivity> page = Robolectric.buildActivity(PhotoEnhancerActivity.class,
                shadowOf(magic.get()).getNextStartedActivity()).setup();
        pages.add(page);
        PhotoEnhancerActivity eraser = page.get();

        askToUnlock(eraser).findViewById(R.id.tv_watch_video).performClick();
        Intent[] shown = new Intent[1];
        idleUntil(() -> (shown[0] = AppSetup.nextStarted(app, XYAdActivity.class)) != null, 15000);
        assertNotNull(shown[0]);
        Taps.closeHouseAd(shown[0]);
        Intent[] gallery = new Intent[1];
        idleUntil(() -> (gallery[0] = shadowOf(eraser).getNextStartedActivity()) != null, 10000);
        assertEquals(GalleryForToolsActivity.class.getName(), gallery[0].getComponent().getClassName());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog + " stays open", dialog.isShowing());
        }
    }

    /** A tap on "select a photo" while the ad is required shows the unlock dialog. */
    private static Dialog askToUnlock(PhotoEnhancerActivity eraser) throws InterruptedException {
        idleUntil(() -> false, 600); // a dialog closing fades out first
        eraser.findViewById(R.id.ll_select_photo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof UnlockDialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static boolean toastShows(String text) {
        return ShadowToast.getLatestToast() != null && viewShows(ShadowToast.getLatestToast().getView(), text);
    }

    private static boolean viewShows(View view, String text) {
        if (view instanceof TextView) {
            return text.contentEquals(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (viewShows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

}
