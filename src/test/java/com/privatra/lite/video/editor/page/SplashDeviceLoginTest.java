package com.privatra.lite.video.editor.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.dordeno.vivashow.home.manager.PrivacyAgreementManager;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import app.config3.PreferenceHelper;
import app.device2.DeviceLoginManager;
import listener.AppInfo;
import localserver.LocalServer;
import network.NetRemoteConfig;
import testsetup.AppSetup;

/**
 * On a start without a stored device id (privacy accepted), the splash logs the
 * device in on the server and keeps the device id it got, for the requests that follow; with it,
 * the attribution that the first launch started reports the install's source.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SplashDeviceLoginTest {

    @Test
    public void splashLogsTheDeviceInAndKeepsItsId() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LocalServer server = AppSetup.initForLocalServer(app);
        PrivacyAgreementManager.INSTANCE.setAgreed(true);
        // a fresh install: no stored device id, no device login
        PreferenceHelper.putString("device_id", "");
        DeviceLoginManager.getInstance().clearDevice(null);
        int logins = server.received("/api/rest/device/login").size();
        int sourceReports = server.received("/api/rest/drc/sourceReport").size();

        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        for (int i = 0; i < 100 && PreferenceHelper.getString("device_id", "").isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }

        String deviceId = PreferenceHelper.getString("device_id", "");
        assertFalse("no device id after the splash", deviceId.isEmpty());
        assertTrue(server.received("/api/rest/device/login").size() > logins);
        assertEquals(AppInfo.getDeviceId(), deviceId);
        assertTrue(AppInfo.getDeviceIdNotDigest() > 0);
        assertEquals(AppInfo.getDeviceIdNotDigest(), PreferenceHelper.getLong("device_id_not_digest", 0L));
        assertEquals(deviceId, NetRemoteConfig.getInstance().getDeviceId());
        // with the device id, the attribution started at the first launch reports the install's source
        for (int i = 0; i < 100 && server.received("/api/rest/drc/sourceReport").size() == sourceReports; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(server.received("/api/rest/drc/sourceReport").size() > sourceReports);
        controller.pause().stop().destroy();
    }
}
