package util;

import app.log.Logger;

/**
 * Log of the VVC SDK classes; lines go to the app's log under the caller's tag.
 */
public class VvcLog {

    public static void d(String tag, String msg) {
        Logger.d(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Logger.debug(tag, msg);
    }

    public static void verbose(String tag, String msg) {
        Logger.verbose(tag, msg);
    }

    public static void info(String tag, String msg) {
        Logger.info(tag, msg);
    }

    public static void log(String tag, String msg) {
        Logger.log(tag, msg);
    }
}
