package com.privatra.lite.video.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dordeno.vivashow.router.ModuleServiceMgr;
import com.lorlavia.mobile.tools.service.tool.editor.IEditorService;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import app.media3.EngineHolder;
import app.media3.MediaEnv;
import localserver.LocalServer;
import start.AppStart;
import testsetup.AppSetup;

/**
 * Issue 8, job 1, and issue 26: the app's start (App.onCreate, as the start command creates it)
 * has the editor service load the engine SDK on the task pool. The app ships no engine licence, so
 * the engine refuses to be created and the media environment keeps no engine; the worker goes on
 * through the template database, the VVC, AI-model and composite clients, and records the engine
 * as loaded.
 */
@RunWith(AppStart.Host.class)
public class EngineSdkStartTest {
    private static Thread.UncaughtExceptionHandler before;

    @BeforeClass
    public static void startServer() {
        before = Thread.getDefaultUncaughtExceptionHandler(); // before the app installs its crash handlers
        LocalServer.start();
    }

    @After
    public void restoreCrashHandler() {
        Thread.setDefaultUncaughtExceptionHandler(before);
    }

    @Test
    public void engineLoadFinishesAtTheStartWithTheEngineRefused() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        IEditorService editorService = ModuleServiceMgr.getService(IEditorService.class);
        AppSetup.idleUntil(editorService::getEngineLoadState, 20000);

        assertTrue("the engine load did not finish", editorService.getEngineLoadState());
        // the licence refusal: no engine is kept
        assertNull(MediaEnv.getInstance().getConfig().getEngine());
        assertEquals(3, new EngineHolder().initEngine()); // 3: the engine's create answered non-zero
    }
}
