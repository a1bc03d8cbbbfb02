package com.elnerex.mobile.h5api.util;

/**
 * Log switch of the H5 container: the debug flag and the listener that receives its log lines.
 */
public final class H5Log {

    /**
     * Receives each log line of the H5 container.
     */
    public interface LogListener {
        void onLog(String tag, String message);
    }

    private static boolean debug;
    private static LogListener listener;

    private H5Log() {
    }

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static void setListener(LogListener logListener) {
        listener = logListener;
    }

    /** Passes a line to the listener when debug logging is on. */
    public static void d(String tag, String message) {
        LogListener current = listener;
        if (debug && current != null) {
            current.onLog(tag, message);
        }
    }
}
