package com.privatra.lite.video.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import app.media3.EngineHolder;
import app.media3.MediaEnv;
import testsetup.AppSetup;
import testsetup.AppStartTest;

/**
 * Issue 8, job 1, and issue 26: the app's start (App.onCreate, as the start command creates it)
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
}
