/*
 * Checks that the tools framework service, found the way home's start-up finds it through
 * LocaleHelper, starts the XY ad SDK when initialised. The app context holder is set before the
 * lookup. The final check uses identity: XYAds must hold this very Application object, so an equal
 * but different context would fail.
 */
package com.selterel.tool.framework;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Application;

import com.dordeno.jallarix.ads.xyads.ads.XYAds;
import com.dordeno.vivashow.utils.LocaleHelper;
import com.lorlavia.mobile.tools.service.tools.IToolsFrameworkService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import appcontext.AppContextHolder;

/** Home's start-up asks the registry for the tools framework, whose init starts the XY ad SDK. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ToolsFrameworkServiceTest {

    @Test
    public void homeStartFindsToolsFrameworkAndStartsAds() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);

        IToolsFrameworkService service = LocaleHelper.getToolsFrameworkService();
        assertNotNull(service);
        service.initToolsFramework();

        assertSame(app, XYAds.INSTANCE.getApplicationContext());
    }
}
