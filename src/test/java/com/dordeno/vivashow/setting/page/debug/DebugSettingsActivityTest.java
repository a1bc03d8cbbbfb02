package com.dordeno.vivashow.setting.page.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.privatra.vivashow.library.commonutils.debugconfig.RemoteConfigProvider;
import com.selterel.vidbox.service.MastBoxService;

import debug.ui.SettingsDebugPage;
import testsetup.AppSetup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSettings;

/**
 * The debug settings page applies a proxy in memory, saves it with
 * the restart button, shows the saved proxy when it is opened again, and starts the VidBox
 * toolbox's floating button.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DebugSettingsActivityTest {

    @Test
    public void restartSavesTheAppliedProxyAndVidBoxStartsTheToolbox() {
        Application app = RuntimeEnvironment.getApplication();
        AppSetup.initContextAndPreferences(app);

        ActivityController<DebugSettingsActivity> controller =
                Robolectric.buildActivity(DebugSettingsActivity.class).setup();
        SettingsDebugPage.SettingsViews views =
                SettingsDebugPage.getViews((SettingsDebugPage) controller.get().contentPresenter);
        // the encode-config and open-url pages are attached below the settings
        assertEquals(2, views.extContainer.getChildCount());

        views.hostInput.setText("proxy.test");
        views.portInput.setText("8888");
        views.applyProxyButton.performClick();
        assertEquals("", RemoteConfigProvider.getConfig().getProxyHost()); // applied, not saved yet
        views.restartButton.performClick();
        assertEquals("proxy.test", RemoteConfigProvider.getConfig().getProxyHost());
        controller.pause().stop().destroy();

        DebugSettingsActivity reopened = Robolectric.buildActivity(DebugSettingsActivity.class).setup().get();
        SettingsDebugPage.SettingsViews again = SettingsDebugPage.getViews((SettingsDebugPage) reopened.contentPresenter);
        assertEquals("proxy.test", again.hostInput.getText().toString());
        assertEquals("8888", again.portInput.getText().toString());

        // the VidBox row starts the toolbox's floating button (overlay permission granted)
        ShadowSettings.setCanDrawOverlays(true);
        again.vidBoxView.performClick();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(MastBoxService.class.getName(), service.getComponent().getClassName());
        assertTrue(service.getBooleanExtra(MastBoxService.Companion.getFloatingExtraKey(), false));
    }
}
