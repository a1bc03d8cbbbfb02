package app.runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.elnerex.mobile.component.sharedpref.VivaSharedPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The start record HttpCore keeps through AppRuntime: the first start after install is the first
 * open; the next process start of the same version is a normal one that keeps the first-open time.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppRuntimeTest {

    @Test
    public void firstStartThenNormalStart() {
        Application app = RuntimeEnvironment.getApplication();
        VivaSharedPref.newInstance(app, AppRuntime.prefName).clear();

        startProcess(app);
        assertTrue(AppRuntime.hasOpenState(AppRuntime.STATE_FIRST_OPEN));
        long firstOpen = AppRuntime.getFirstOpenTime();

        startProcess(app);
        assertTrue(AppRuntime.hasOpenState(AppRuntime.STATE_NORMAL));
        assertEquals(firstOpen, AppRuntime.getFirstOpenTime());
        assertTrue(AppRuntime.getPreviousStartTime() > 0);
    }

    /** A new process: AppRuntime's statics start over, then HttpCore's init calls AppRuntime.init. */
    private static void startProcess(Application app) {
        AppRuntime.initialized = false;
        AppRuntime.openState = AppRuntime.STATE_NORMAL;
        AppRuntime.init(app);
    }
}
