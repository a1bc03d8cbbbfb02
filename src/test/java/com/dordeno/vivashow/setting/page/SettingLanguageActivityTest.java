/*
 * Drives Settings and the community picker under Robolectric against the local test server, with
 * the SIM country set to India and a community already saved. The intent that Settings queues is
 * replayed into a new picker activity. The picker's list is measured and laid out by hand so that
 * its rows exist as view holders that can be clicked. After confirm, the test polls the stored
 * preference while advancing the main looper, because the choice is written by work that runs off
 * the test thread.
 */
package com.dordeno.vivashow.setting.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dordeno.vivashow.setting.page.adapter.SettingLanguageAdapter;

import java.time.Duration;

import app.config3.PreferenceHelper;
import testsetup.AppSetup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * In India the Settings page shows the community row; it opens the community
 * picker, and a picked community is stored once the app config has been fetched again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SettingLanguageActivityTest {

    @Test
    public void communityRowOpensPickerAndConfirmStoresTheChoice() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppSetup.initForLocalServer(app);
        // A lowercase "in" SIM country makes the device count as being in India, which is what
        // shows the community row.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("in");
        // The saved English name "Hindi" is why the picker marks position 0 below.
        PreferenceHelper.putString("system_select_community_en", "Hindi");

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(View.VISIBLE, settings.getBinding().communityLayout.getVisibility());
        settings.getBinding().communityLayout.performClick();
        Intent started = shadowOf(settings).getNextStartedActivity();
        assertEquals(SettingLanguageActivity.class.getName(), started.getComponent().getClassName());

        SettingLanguageActivity picker = Robolectric.buildActivity(SettingLanguageActivity.class, started).setup().get();
        RecyclerView list = picker.getBinding().rvLanguage;
        // A RecyclerView binds no rows until it is measured and laid out, so without this
        // findViewHolderForAdapterPosition would return null; 4000 px gives room for the rows used
        // below.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        // the Indian communities, the saved one marked
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals(0, ((SettingLanguageAdapter) list.getAdapter()).getSelectedPosition());

        // pick Tamil (second) and confirm
        ((SettingLanguageAdapter.ItemViewHolder) list.findViewHolderForAdapterPosition(1)).getContentLayout().performClick();
        // The pick must enable confirm, or the click below would do nothing.
        assertTrue(picker.getBinding().tvConfirm.isEnabled());
        picker.getBinding().tvConfirm.performClick();
        // Waits up to 10 seconds of wall time. Each turn advances the main looper by 50 ms and
        // sleeps 20 ms so background threads can run, and the loop ends as soon as Tamil is
        // stored.
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end && !"Tamil".equals(PreferenceHelper.getString("system_select_community_en", ""))) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertEquals("Tamil", PreferenceHelper.getString("system_select_community_en", ""));
        // Both keys are written: the English name and its code, "ta" for Tamil.
        assertEquals("ta", PreferenceHelper.getString("system_select_community", ""));
    }
}
