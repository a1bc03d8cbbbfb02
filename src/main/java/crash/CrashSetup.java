package crash;

import android.content.Context;

import app.crash.CrashHandler;

/**
 * Crash capture for the editor engine: before the engine's native parts load, the app's crash
 * handler is put in place (once per process; a later call does nothing).
 */
public class CrashSetup {

    public static void init(Context context) {
        CrashHandler.getInstance().init(context);
    }
}
