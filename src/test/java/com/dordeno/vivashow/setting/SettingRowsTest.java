package com.dordeno.vivashow.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;

import androidx.fragment.app.FragmentActivity;

import com.dordeno.vivashow.dialog.FaceLegalDialog;
import com.dordeno.vivashow.home.dialog.RatingDialog;
import com.dordeno.vivashow.home.page.FragmentFeedback;
import com.dordeno.vivashow.router.ModuleServiceMgr;
import com.dordeno.vivashow.setting.databinding.VivashowSettingMainLayoutBinding;
import com.dordeno.vivashow.setting.page.SettingActivity;
import com.dordeno.vivashow.wiget.StarView;
import com.elnerex.mobile.h5core.ui.H5Activity;
import com.selterel.garvotia.module.service.setting.IModuleSettingService;

import app.config3.PreferenceHelper;
import testsetup.AppSetup;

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
 * The other rows of Settings: rate opens the rating dialog on every tap (5 stars lead
 * to the store page, 2 to thanks and feedback); "recommend to friends"
 * shares the app's link through the system chooser; the WhatsApp group button without WhatsApp only
 * says so; the user agreement opens in the H5 container; the face switch asks for consent first, an
 * agree turns it on and stores it, and the next tap turns it off.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SettingRowsTest {

    @Test
    public void rateShareSocialAgreementAndFaceSwitch() {
        Application app = RuntimeEnvironment.getApplication();
        AppSetup.initForLocalServer(app); // the page's events read the device user
        PreferenceHelper.storeFor("sp_key_face_permission").putBoolean("sp_key_face_permission", false);

        FragmentActivity album = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ModuleServiceMgr.getService(IModuleSettingService.class).startSettingActivity(album, false);
        ActivityController<SettingActivity> controller =
                Robolectric.buildActivity(SettingActivity.class, shadowOf(album).getNextStartedActivity()).setup();
        SettingActivity activity = controller.get();
        VivashowSettingMainLayoutBinding binding = activity.getBinding();

        // rate us: the rating dialog on each tap; 5 stars open the store page, 2 thank and open feedback
        binding.rateUsLayout.performClick();
        rate(5);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());
        binding.rateUsLayout.performClick();
        rate(2);
        TextView thanks = ShadowToast.getLatestToast().getView().findViewById(com.dordeno.vivashow.library.commonutils.R.id.pay_txt);
        assertEquals(app.getString(com.dordeno.vivashow.home.R.string.str_home_thanks_for_your_rating), thanks.getText().toString());
        assertEquals(FragmentFeedback.class.getName(), shadowOf(activity).getNextStartedActivity().getStringExtra("SIMPLE_FRAGMENT_NAME"));

        // recommend to friends: the app's link through the chooser
        binding.recommendFriendLayout.performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("http"));

        // the WhatsApp group without WhatsApp: a toast, nothing started
        shadowOf(app).checkActivities(true);
        binding.whatsappButton.performClick();
        shadowOf(app).checkActivities(false);
        shadowOf(Looper.getMainLooper()).idle();
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(com.dordeno.vivashow.library.commonutils.R.id.pay_txt);
        assertEquals(app.getString(com.dordeno.vivashow.setting.R.string.str_about_us_not_whatsapp), toast.getText().toString());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        // the user agreement: in the H5 container
        binding.userAgreementLayout.performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), page.getComponent().getClassName());
        assertEquals(SettingActivity.AGREEMENT_URL, page.getStringExtra("u"));

        // face switch: consent first; agree turns it on and stores it; the next tap turns it off
        binding.facePermissionSwitch.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        FaceLegalDialog consent = (FaceLegalDialog) ShadowDialog.getLatestDialog();
        consent.findViewById(com.dordeno.vivashow.base.R.id.tv_agree).performClick();
        assertTrue(binding.facePermissionSwitch.isChecked());
        assertTrue(activity.isFacePermissionGranted());
        binding.facePermissionSwitch.performClick();
        assertFalse(binding.facePermissionSwitch.isChecked());
        assertFalse(activity.isFacePermissionGranted());
        controller.pause().stop().destroy();
    }

    /** Picks the stars in the rating dialog that the tap showed, submits, and waits for the dialog to close. */
    private static void rate(int stars) {
        shadowOf(Looper.getMainLooper()).idle();
        RatingDialog dialog = (RatingDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((StarView) dialog.findViewById(com.dordeno.vivashow.home.R.id.starView)).itemViews[stars - 1].performClick();
        dialog.findViewById(com.dordeno.vivashow.home.R.id.viewSubmit).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(dialog.isShowing());
    }
}
