package com.dordeno.vivashow.config;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.fragment.app.FragmentActivity;

import com.dordeno.vivashow.home.page.home.HomeStartupHelper;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import app.json.RemoteConfigManager;

/**
 * Remote config: once the home page has started Firebase and fetched the config (the
 * local config file in place of Firebase's servers), a config bean parses from it with Gson; a
 * config without the key gives the bean's coded default.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RemoteConfigBeanTest {

    private static final String KEY = "RELEASE_SPLASH_GUIDE_AD_MODE_CONFIG";

    @Test
    public void beanFromLocalConfigAndCodedDefaultWithoutIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HomeStartupHelper startup = new HomeStartupHelper(app, home);
        Map<String, Object> overrides = new HashMap<>(RemoteConfigManager.getInstance().getOverrides());
        String dataDir = System.getProperty("stubs.data.dir");
        // left as found at the end: other tests read the config (and some keep what they read)
        boolean activeBefore = !FirebaseRemoteConfig.getInstance().getString(KEY).isEmpty();
        // no app-config answer overrides the remote value here
        RemoteConfigManager.getInstance().setOverrides(new HashMap<>());
        try {
            startup.initThirdParty();
            // stubs/data/remote_config.json: {"mode": 1, "includeUpdate": 0}
            assertEquals(1, RemoteConfigAccessor.readSplashGuideAdModeConfig().getMode());

            File empty = Files.createTempDirectory("remote-config").toFile();
            Files.write(new File(empty, "remote_config.json").toPath(), "{}".getBytes());
            System.setProperty("stubs.data.dir", empty.getPath());
            startup.initThirdParty();
            assertEquals(new SplashGuideAdModeConfig(), RemoteConfigAccessor.readSplashGuideAdModeConfig());
        } finally {
            if (dataDir == null) {
                System.clearProperty("stubs.data.dir");
            } else {
                System.setProperty("stubs.data.dir", dataDir);
            }
            if (activeBefore) {
                startup.initThirdParty();
            }
            RemoteConfigManager.getInstance().setOverrides(overrides);
        }
    }
}
