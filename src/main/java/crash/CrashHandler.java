/*
 * Sets up crash handling once per process: init builds the single instance, which registers an
 * ActivityTracker. It then installs CrashUncaughtHandler as the default handler, which routes back
 * into handleUncaughtException.
 */
package crash;

import android.app.Application;

import java.net.UnknownHostException;

public class CrashHandler {
    public static final String TAG = "CrashManager";

    public static ActivityTracker activityTracker;
    public static boolean initialized;
    public static CrashHandler instance;
    public Application application;

    public CrashHandler(final Application application) {
        this.application = application;
        activityTracker = new ActivityTracker();
        this.application.registerActivityLifecycleCallbacks(activityTracker);
    }

    /**
     * Only the first call has any effect; later calls return at once.
     */
    public static void init(final Application application, boolean useXCrash) {
        if (initialized)
            return;
        initialized = true;
        instance = new CrashHandler(application);
        instance.registerHandler();
    }

    public final void registerHandler() {
        try {
            Thread.setDefaultUncaughtExceptionHandler(new CrashUncaughtHandler());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The instanceof test looks only at ex itself, so a RuntimeException wrapping an
     * UnknownHostException still finishes all activities and kills the process.
     */
    public static void handleUncaughtException(Thread thread, Throwable ex) {
        // Unresolved hosts are ignored instead of ending the process
        boolean shouldIgnore = (ex instanceof UnknownHostException);
        if (!shouldIgnore) {
            activityTracker.finishAll();
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }
}
