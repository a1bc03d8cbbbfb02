package com.selterel.mobile.engineapi.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.dordeno.vivashow.router.ModuleServiceMgr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The editors take a fresh engine from the registered IEnginePro and load its modules. With no
 * project made (the engine has no licence here), there is no storyboard: every module loads
 * without one and the shared player state keeps its defaults.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class EngineProLoadTest {

    @Test
    public void modulesLoadWithoutAStoryboard() {
        IEnginePro engine = ModuleServiceMgr.getService(IEnginePro.class).newInstance();
        assertNotNull(engine);
        assertNull(engine.getStoryboard());

        engine.getDataApi().load();
        engine.getFilterApi().load();
        engine.getMusicApi().load();
        engine.getBubbleApi().load();
        engine.getCoverSubtitleAPI().load();

        assertEquals(0, engine.getDataApi().getSizeInfo().getStreamWidth());
        assertEquals(10000, engine.getDataApi().getSizeInfo().getTotalProgress());
        assertNull(engine.getFilterApi().getCurrentTemplate());
        assertNull(engine.getClipApi().getTrimParams());
        assertEquals("", engine.getDataApi().getClipParams().source);
    }
}
