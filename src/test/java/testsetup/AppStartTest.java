package testsetup;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;

import localserver.LocalServer;
import start.AppStart;

/**
 * A test run as the start command runs the app ({@link AppStart.Host}: the real App created from the
 * manifest). Before the class, the local server starts before App points its base URLs at it; after
 * each test, the JVM's crash handler is back (the app installs its own, which ends the process).
 */
@RunWith(AppStart.Host.class)
public abstract class AppStartTest {
    private static Thread.UncaughtExceptionHandler hostCrashHandler;

    @BeforeClass
    public static void beforeAppStart() {
        hostCrashHandler = Thread.getDefaultUncaughtExceptionHandler();
        LocalServer.start();
    }

    @After
    public void endAppStart() {
        Thread.setDefaultUncaughtExceptionHandler(hostCrashHandler);
    }
}
