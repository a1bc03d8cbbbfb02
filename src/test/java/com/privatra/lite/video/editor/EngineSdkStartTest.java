package com.privatra.lite.video.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.dordeno.vivashow.home.R;
import com.dordeno.vivashow.home.manager.PrivacyAgreementManager;
import com.dordeno.vivashow.home.page.MainActivity;
import com.privatra.lite.video.editor.page.SplashActivity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.config3.PreferenceHelper;
import app.media3.EngineHolder;
import app.media3.MediaEnv;
import testsetup.AppSetup;
import testsetup.AppStartTest;

/**
 * The app's start (App.onCreate, as the start command creates it)
 * has the editor service load the engine SDK on the task pool. The app ships no engine licence, so
 * the engine refuses to be created and the media environment keeps no engine; the worker goes on
 * through the template database, the VVC, AI-model and composite clients, and records the engine
 * as loaded.
 */
public class EngineSdkStartTest extends AppStartTest {

    @Test
    public void engineLoadFinishesAtTheStartWithTheEngineRefused() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        assertTrue("the engine load did not finish", AppSetup.awaitEngineLoaded());
        // the licence refusal: no engine is kept
        assertNull(MediaEnv.getInstance().getConfig().getEngine());
        assertEquals(3, new EngineHolder().initEngine()); // 3: the engine's create answered non-zero
    }

    /**
     * A fresh install (install time now, not the host's 1970) agrees to the
     * privacy prompt and reaches home, which stays: home's ad-event check stores its default config as
     * JSON (a map guarded by a lock) without an error ending the process.
     */
    @Test
    public void aFreshInstallAgreesAndStaysOnHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppSetup.installedHoursAgo(app, 0);
        PrivacyAgreementManager.INSTANCE.setAgreed(false); // never accepted: the prompt shows
        PreferenceHelper.getPreferences("SP_last_show_gp_privacy_time").removeValueForKey("SP_last_show_gp_privacy_time");
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e)); // the app's own would end the JVM
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        ShadowDialog.getLatestDialog().findViewById(R.id.textViewAgree).performClick();
        Intent[] next = new Intent[1];
        AppSetup.idleUntil(() -> (next[0] = AppSetup.nextStarted(app, MainActivity.class)) != null, 20000);
        assertNotNull("the splash did not open home", next[0]);
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class, next[0]).setup();
        AppSetup.idleUntil(() -> !crashes.isEmpty(), 5000);
        assertEquals(List.of(), crashes);
        assertFalse(home.get().isFinishing());
        home.pause().stop().destroy();
        splash.pause().stop().destroy();
    }
}
