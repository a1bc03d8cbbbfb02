/*
 * Runs the version update check against the local server and waits for its callback. It then
 * checks that the 9.9.0 answer is offered, and that the same answer is no longer offered once its
 * version is saved as ignored. The context holder, MMKV and the saved country are all set before
 * the check starts.
 */
package com.selterel.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.selterel.garvotia.module.service.update.UpdateVersionResponse;
import com.tencent.mmkv.MMKV;

import java.util.concurrent.atomic.AtomicReference;

import appcontext.AppContextHolder;
import kotlin.Unit;
import localserver.LocalServer;

import org.junit.BeforeClass;
import org.junit.Test;
import app.config3.PreferenceHelper;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The update check asks the local server for the newest version; a newer one is offered until the user ignores it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VersionUpdateCheckTest {

    /**
     * Started once for the whole class, before any test, so the check's request has a server to
     * reach.
     */
    @BeforeClass
    public static void startServer() {
        LocalServer.start();
    }

    @Test
    public void offersANewerVersionUntilIgnored() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        // Initialised before any preference is written in this test.
        MMKV.initialize(RuntimeEnvironment.getApplication());
        PreferenceHelper.putString("system_country", "IN"); // no SIM: the saved system country is used
        // The callback may run on another thread, so its answer and the done flag sit in atomic
        // references that the polling loop can read.
        AtomicReference<UpdateVersionResponse> answer = new AtomicReference<>();
        AtomicReference<Boolean> done = new AtomicReference<>(false);

        VersionUpdateManager.INSTANCE.checkUpdate(response -> {
            answer.set(response);
            done.set(true);
            // The callback is a Kotlin function type, so it must return Unit.
            return Unit.INSTANCE;
        });
        // Polls for up to 20 s. Each pass runs work queued on the main looper, so results posted
        // to the main thread can arrive, then sleeps 20 ms. If time runs out, the answer stays
        // null and the next assertion fails.
        long end = System.currentTimeMillis() + 20000;
        while (!done.get() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        UpdateVersionResponse response = answer.get();
        assertNotNull(response);
        // India is offered 9.9.0
        assertEquals(990000, response.getAppVersionCode());
        assertTrue(VersionUpdateManager.INSTANCE.shouldShowUpdateDialog(context, response));
        // Saving the answer's version name as ignored is the only change between the two checks,
        // and it turns the same response from offered to not offered.
        VersionUpdateManager.INSTANCE.saveIgnoreVersion(context, response.getAppVersion());
        assertFalse(VersionUpdateManager.INSTANCE.shouldShowUpdateDialog(context, response));
    }
}
