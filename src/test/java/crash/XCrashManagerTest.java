package crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.Process;

import com.dordeno.jallarix.common.UserBehaviorLog;
import com.privatra.lite.video.editor.BehaviorEventForwarder;

import java.io.File;
import java.util.HashMap;

import testsetup.AppSetup;
import xcrash.XCrash;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowProcess;

/**
 * Crash capture as App.onCreate sets it up (CrashManager.init, then the behaviour listener): XCrash
 * gets its log folder, and the crash event its callback reports closes every open page and ends
 * the process. (The native handler itself can't load here: no .so under Robolectric.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class XCrashManagerTest {

    private final Thread.UncaughtExceptionHandler jvmHandler = Thread.getDefaultUncaughtExceptionHandler();

    @After
    public void restoreHandlers() {
        UserBehaviorLog.setOnBehaviorEventListener(null);
        Thread.setDefaultUncaughtExceptionHandler(jvmHandler);
        ShadowProcess.clearKilledProcesses();
    }

    @Test
    public void xCrashEventClosesThePagesAndEndsTheProcess() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppSetup.initContextAndPreferences(app);
        // as App.initCrashManager and its "CrashCallback" step
        XCrashManager.init(app, false);
        UserBehaviorLog.setOnBehaviorEventListener(new BehaviorEventForwarder());
        // XCrash's log folder, as the app sets it
        assertEquals(new File(app.getFilesDir(), "tombstones").getPath(), XCrash.getLogDir());

        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // what XCrash's native crash callback reports
        HashMap<String, String> params = new HashMap<>();
        params.put("isCrash", "true");
        params.put("logPath", new File(app.getFilesDir(), "tombstones/tombstone_1.native.xcrash").getPath());
        UserBehaviorLog.onAliEvent(XCrashManager.EVENT_CRASH_CREATE, params);

        assertTrue(page.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
