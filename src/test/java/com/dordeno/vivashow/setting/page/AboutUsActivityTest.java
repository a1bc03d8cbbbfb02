package com.dordeno.vivashow.setting.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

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
 * The About Us row of Settings opens About Us (through the setting
 * service), which shows the version and marks the update row when the update service finds a newer
 * version on the server; the row opens the store page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AboutUsActivityTest {

    @Test
    public void aboutUsMarksTheUpdateTheServerOffers() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppSetup.initForLocalServer(app);
        PreferenceHelper.putString("system_country", "IN"); // no SIM: the saved country; India is offered 9.9.0

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.getBinding().aboutUsLayout.performClick();
        Intent started = shadowOf(settings).getNextStartedActivity();
        assertEquals(AboutUsActivity.class.getName(), started.getComponent().getClassName());

        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class, started).setup().get();
        assertTrue(about.getBinding().versionText.getText().toString().startsWith("V"));
        long end = System.currentTimeMillis() + 20_000;
        while (System.currentTimeMillis() < end && about.getBinding().updateImage.getVisibility() != View.VISIBLE) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertEquals(View.VISIBLE, about.getBinding().updateImage.getVisibility());

        about.getBinding().updateLayout.performClick();
        Intent market = shadowOf(about).getNextStartedActivity();
        assertTrue(String.valueOf(market), market.getDataString().contains(app.getPackageName()));
    }
}
