package com.privatra.lite.video.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.dordeno.vivashow.router.ModuleServiceMgr;
import com.lorlavia.mobile.tools.service.tool.editor.IEditorService;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.crash.CrashHandler;
import app.media3.EngineHolder;
import app.media3.MediaEnv;
import testsetup.AppSetup;

/**
 * Issue 8, job 1: App.initEngine marks the editor engine as not loaded and has the editor service
 * load the engine SDK on the task pool. The app ships no engine licence, so the engine refuses to
 * be created (licence blocked) and the media environment keeps no engine. The worker then goes on
 * to the template database, whose name is blank in the first commit: opening it throws, the app's
 * crash handler gets the worker's death, and the engine stays recorded as not loaded.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EngineSdkStartTest {

    @Test
    public void engineStartMeetsTheLicenceRefusalAndStaysNotLoaded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppSetup.initContextAndPreferences(app);
        // the crash handler the engine load installs; its callback is where App's CrashReporter
        // takes over in the running app
        final Throwable[] crash = {null};
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        CrashHandler.initialized = false; // a fresh process: no crash handled yet
        CrashHandler.isHandlingCrash = false;
        CrashHandler.getInstance().init(app);
        CrashHandler.getInstance().setCrashCallback((thread, throwable) -> {
            crash[0] = throwable;
            return true;
        });
        IEditorService editorService = ModuleServiceMgr.getService(IEditorService.class);
        editorService.setEngineLoadState(true); // a value the start must reset
        try {
            new App().initEngine();

            long end = System.currentTimeMillis() + 20000;
            while (crash[0] == null && System.currentTimeMillis() < end) {
                Thread.sleep(20);
            }
        } finally {
            // the handler leaves with this test (its process ends in the app)
            CrashHandler.getInstance().setCrashCallback(null);
            CrashHandler.isHandlingCrash = false;
            CrashHandler.initialized = false;
            Thread.setDefaultUncaughtExceptionHandler(before);
        }

        // the licence refusal: no engine is kept
        assertNull(MediaEnv.getInstance().getConfig().getEngine());
        assertEquals(3, new EngineHolder().initEngine()); // 3: the engine's create answered non-zero
        // the worker died on the template database's blank name, before recording the engine as loaded
        assertNotNull(crash[0]);
        StringWriter trace = new StringWriter();
        crash[0].printStackTrace(new PrintWriter(trace));
        assertTrue(trace.toString(), trace.toString().contains("getDatabasePath")
                && trace.toString().contains("ESSdkClient.init"));
        assertFalse(editorService.getEngineLoadState());
    }
}
