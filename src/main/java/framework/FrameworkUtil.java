package framework;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Holds the application context for framework code and prepares the main-thread handler.
 * setContext must run first in Application.onCreate; prepare follows once services are set up.
 */
public final class FrameworkUtil {

    public static Context sContext;
    public static Handler sMainHandler;

    private FrameworkUtil() {
    }

    public static void setContext(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Context getContext() {
        return sContext;
    }

    /**
     * Creates the main-thread handler once; later calls keep the first one.
     */
    public static void prepare() {
        if (sMainHandler == null) {
            sMainHandler = new Handler(Looper.getMainLooper());
        }
    }
}
