package appcontext;

import android.app.Application;
import android.content.Context;

/**
 * The application and its context for code that has no Context at hand. App sets it as soon as its
 * base context is attached.
 */
public class AppContextHolder {
    public static Application application;
    public static Context context;
    public static Context appContext;

    public static void init(Application app) {
        application = app;
        context = app;
        appContext = app;
    }

    public static Context getContext() {
        return context;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static Application getApplication() {
        return application;
    }

    public static Application get() {
        return application;
    }

    /** Throws when read before App has set the context. */
    public static Context ensureInitialized() {
        if (context == null) {
            throw new IllegalStateException("AppContextHolder is not initialized");
        }
        return context;
    }
}
