package app.startup;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.io.File;

import app.crash.PathConfig;
import app.framework.FrameworkInit;
import appcontext.AppContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The start's framework init picks the storage root and makes the app's cache and files folders on it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StorageSetupStartTest {

    @Test
    public void frameworkInitChoosesStorage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        PathConfig.externalCacheDir = null;

        new FrameworkInit(app).init();

        long end = System.currentTimeMillis() + 20000;
        while (PathConfig.externalCacheDir == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertNotNull(PathConfig.externalCacheDir);
        assertNotNull(PathConfig.primaryStoragePath);
        assertTrue(PathConfig.externalCacheDir, PathConfig.externalCacheDir.endsWith("/Android/data/" + app.getPackageName() + "/cache/"));
        assertTrue(new File(PathConfig.externalCacheDir).isDirectory());
        assertTrue(new File(PathConfig.externalFilesDir).isDirectory());
    }
}
