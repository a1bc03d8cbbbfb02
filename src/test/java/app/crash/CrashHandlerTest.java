/*
 * The test installs the handler as the default uncaught exception handler and passes it an
 * exception directly. It then reads the single report file whose name starts with Crash_ from the
 * crash folder and checks that the message and device fields appear.
 */
package app.crash;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import appcontext.AppContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** An uncaught exception leaves a crash report with the stack trace and the device in the crash folder. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CrashHandlerTest {

    @Test
    public void writesCrashReport() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        CrashHandler handler = CrashHandler.getInstance();
        handler.init(app);
        // An identity comparison: init must install this very instance, not a wrapper.
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() == handler);

        // not handled here: the default handler still gets it
        assertFalse(handler.handleException(new IllegalStateException("engine lost")));

        // listFiles returns null when the folder does not exist, which the next check covers.
        File[] reports = new File(PathConfig.crashDir).listFiles((dir, name) -> name.startsWith("Crash_"));
        // Exactly one report is expected, so a leftover report from an earlier run would fail
        // here.
        assertTrue(reports != null && reports.length == 1);
        String report = new String(Files.readAllBytes(reports[0].toPath()), StandardCharsets.UTF_8);
        assertTrue(report, report.contains("engine lost"));
        assertTrue(report, report.contains("AppVersion"));
        assertTrue(report, report.contains("Brand"));
    }
}
