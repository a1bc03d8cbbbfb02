/*
 * Checks, under Robolectric and against the local test server, that one app-config fetch leaves an
 * ad config with a splashRepeatCount of 2 in RemoteConfigManager. The test starts the request,
 * pumps the main looper until the success callback sets a flag or 20 seconds pass, then parses the
 * stored config string as JSON.
 */
package com.privatra.lite.video.editor.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.dordeno.common.retrofitlib.api.appconfig.AppProxy;
import com.lorlavia.mobile.common.service.RetrofitCallback;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import app.json.RemoteConfigManager;
import testsetup.AppSetup;

/**
 * The app config the splash fetches carries the ad config that the splash banner
 * (AdPresenterImpl) reads its daily repeat count from.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SplashAdConfigTest {

    @Test
    public void appConfigCarriesSplashRepeatCount() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppSetup.initForLocalServer(app);
        AtomicBoolean done = new AtomicBoolean();

        AppProxy.INSTANCE.requestAppConfig(new RetrofitCallback<Map<String, ?>>() {
            @Override
            public void onSuccess(Map<String, ?> data) {
                done.set(true);
            }
        });
        // The callback is delivered on the main looper, which Robolectric runs only when idled, so
        // the loop idles it and sleeps 20 ms between checks until the flag is set or 20000 ms have
        // passed.
        long end = System.currentTimeMillis() + 20000;
        while (!done.get() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        // Only onSuccess is overridden, so a request that does not succeed shows up here as a
        // timeout rather than an error.
        assertTrue(done.get());
        String adConfig = RemoteConfigManager.getInstance().getString("RELEASE_AD_CONFIG_V_1_0_8");
        // optInt gives 0 when the key is absent, so a config without the field fails as 0 against
        // 2.
        assertEquals(2, new JSONObject(adConfig).optInt("splashRepeatCount"));
    }
}
