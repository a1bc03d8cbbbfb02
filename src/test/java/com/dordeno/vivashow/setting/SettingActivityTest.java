package com.dordeno.vivashow.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsetup.Taps.touch;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.dordeno.vivashow.router.ModuleServiceMgr;
import com.dordeno.vivashow.setting.databinding.VivashowSettingMainLayoutBinding;
import com.dordeno.vivashow.setting.page.SettingActivity;
import com.selterel.garvotia.module.service.setting.IModuleSettingService;

import java.io.File;
import java.nio.file.Files;

import testsetup.AppSetup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The album opens Settings through the setting service; there the recommendation
 * switch is turned on (stored at once) and the cache is cleared through its confirm dialog.
 * Turning it off asks first, and a touch beside that dialog reaches nothing beneath; the cache
 * dialog's message and backdrop take real touches without starting the rows beneath.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SettingActivityTest {

    @Test
    @Config(qualifiers = "w360dp-h800dp") // the switch shows without scrolling, with or without the community row
    public void opensFromServiceTurnsRecommendOnAndClearsCache() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppSetup.initForLocalServer(app); // the page's events read the device user
        SettingActivity.Companion.setRecommendEnabled(false);
        File cached = new File(app.getCacheDir(), "thumbs/one.jpg");
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), new byte[4096]);

        // the album's way in
        FragmentActivity album = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ModuleServiceMgr.getService(IModuleSettingService.class).startSettingActivity(album, false);
        Intent started = shadowOf(album).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), started.getComponent().getClassName());

        ActivityController<SettingActivity> controller =
                Robolectric.buildActivity(SettingActivity.class, started).setup();
        SettingActivity activity = controller.get();
        VivashowSettingMainLayoutBinding binding = activity.getBinding();

        // recommendations off: one tap turns them on, without a confirmation
        assertFalse(binding.recommendSwitch.isChecked());
        binding.recommendSwitch.performClick();
        assertTrue(binding.recommendSwitch.isChecked());
        assertTrue(SettingActivity.Companion.isRecommendEnabled());

        // recommendations on: a touch asks first; a touch beside the box, on the Feedback row, starts
        // nothing; Confirm turns them off
        touch(binding.recommendSwitch);
        View ask = activity.getSupportFragmentManager().getFragments().get(0).requireView();
        touch(binding.feedbackLayout, 4 - binding.feedbackLayout.getWidth() / 2f, 0);
        assertNull(shadowOf(activity).getNextStartedActivity());
        touch(ask.findViewById(com.dordeno.vivashow.base.R.id.tv_left_dialog));
        assertFalse(SettingActivity.Companion.isRecommendEnabled());

        // cache: the row opens the confirm dialog; a touch on its message or above its box starts
        // nothing beneath (no row opens) and leaves it up; its OK button clears the cache folders
        binding.cacheLayout.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = activity.getSupportFragmentManager().getFragments().get(0).requireView();
        View box = dialog.findViewById(com.dordeno.vivashow.base.R.id.ll_dialog);
        touch(dialog.findViewById(com.dordeno.vivashow.base.R.id.tv_2_content_dialog));
        touch(box, 0, -box.getHeight());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(dialog.isAttachedToWindow());
        touch(dialog.findViewById(com.dordeno.vivashow.base.R.id.tv_right_dialog));
        assertFalse(cached.exists());
        assertEquals(common.ClipUtils.getCacheSizeText(activity), binding.cacheText.getText().toString());
        controller.pause().stop().destroy();
    }
}
