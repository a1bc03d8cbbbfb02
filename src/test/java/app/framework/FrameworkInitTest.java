package app.framework;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.dordeno.vivashow.task.TaskPoolHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.concurrent.ThreadPoolExecutor;

import app.crash.PathConfig;
import app.media3.MediaEnv;
import appcontext.AppContextHolder;

/**
 * The start's framework init (run by App through the not-lazy framework service) picks the storage
 * root and makes the app's cache and files folders on it, creates the media environment on the task
 * pool and lays out the workspace folders.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FrameworkInitTest {

    @Test
    public void initCreatesMediaEnvAndWorkspace() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        MediaEnv.instance = null;
        PathConfig.externalCacheDir = null;

        new FrameworkInit(app).init();

        ThreadPoolExecutor pool = TaskPoolHelper.getExecutor();
        long end = System.currentTimeMillis() + 20000;
        while (MediaEnv.instance == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        // Then the workspace setup that follows on the same task.
        while ((pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertNotNull(PathConfig.primaryStoragePath);
        assertTrue(PathConfig.externalCacheDir, PathConfig.externalCacheDir.endsWith("/Android/data/" + app.getPackageName() + "/cache/"));
        assertTrue(new File(PathConfig.externalCacheDir).isDirectory());
        assertTrue(new File(PathConfig.externalFilesDir).isDirectory());
        assertNotNull(MediaEnv.instance);
        assertTrue(MediaEnv.instance.getConfig().engineReady);
        assertTrue(new File(PathConfig.mediaCacheDir, ".nomedia").exists());
    }
}
