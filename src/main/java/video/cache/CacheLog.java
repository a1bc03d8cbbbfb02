/*
 * Logging helpers for the video cache in which only logWarning and logError do anything: each
 * prints the throwable's stack trace while enabled is true. The message strings are ignored, and
 * the other methods are empty.
 */
package video.cache;

import androidx.annotation.NonNull;

/**
 * A simple log class for the video cache.
 *
 */
public class CacheLog {

    /**
     * Public mutable switch. Setting it false silences logWarning and logError.
     */
    public static boolean enabled = true;

    public static final String TAG = "VideoCache";

    public static void logInfo(String info) {
    }

    public static void logDebug(String debug) {
    }

    public static void logWarn(String warn) {
    }

    public static void logWarning(String warn, @NonNull Throwable tr) {
        if (!enabled) {
            return;
        }

        tr.printStackTrace();
    }

    public static void logVerbose(String verbose) {
    }

    public static void logError(String error, @NonNull Throwable tr) {
        if (!enabled) {
            return;
        }

       tr.printStackTrace();
    }

}
