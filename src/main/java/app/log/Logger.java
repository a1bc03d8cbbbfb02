package app.log;

import android.util.Log;

/**
 * The app's log front. Every call goes to android.util.Log under the caller's tag (or TAG when the
 * caller gives none); debug and verbose lines are written only while debugEnabled is set.
 */
public class Logger {
    public static final String TAG = "Mast";

    /** App switches this off at start in release builds. */
    public static boolean debugEnabled = true;

    public static void debug(String msg) {
        debug(TAG, msg);
    }

    public static void debug(String tag, String msg) {
        if (debugEnabled) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void d(String msg) {
        debug(TAG, msg);
    }

    public static void d(String tag, String msg) {
        debug(tag, msg);
    }

    public static void f(String tag, String msg) {
        debug(tag, msg);
    }

    public static void verbose(String msg) {
        verbose(TAG, msg);
    }

    public static void verbose(String tag, String msg) {
        if (debugEnabled) {
            Log.v(tag, String.valueOf(msg));
        }
    }

    public static void info(String msg) {
        info(TAG, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        info(TAG, msg);
    }

    public static void i(String tag, String msg) {
        info(tag, msg);
    }

    public static void infoLog(String tag, String msg) {
        info(tag, msg);
    }

    public static void log(String msg) {
        info(TAG, msg);
    }

    public static void log(String tag, String msg) {
        info(tag, msg);
    }

    public static void logMessage(String msg) {
        info(TAG, msg);
    }

    /** A step worth keeping in the log whatever the debug switch says. */
    public static void record(String tag, String msg) {
        info(tag, msg);
    }

    public static void warn(String msg) {
        warn(TAG, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void warning(String tag, String msg) {
        warn(tag, msg);
    }

    public static void error(String msg) {
        error(TAG, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }

    public static void logError(String msg) {
        error(TAG, msg);
    }

    public static void e(String msg) {
        error(TAG, msg);
    }

    public static void e(String tag, String msg) {
        error(tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        error(tag, msg, tr);
    }
}
