/*
 * Wraps the caller's tag in brackets before the message and logs under one shared tag; only
 * verbose output is written, and only while enabled.
 */
package app.core;

import android.util.Log;

import http.core.HttpCoreManager;

public class HttpLog {

    public static final String TAG = "QVHttpCore";


    /**
     * Copied once from HttpCoreManager.isDebug when the class initializes; later changes reach
     * here only by assigning this field.
     */
    public static boolean enabled = HttpCoreManager.isDebug;


    public static void verbose(String tag, String msg) {
        if (!enabled) return;

        Log.v(TAG, "【" + tag + "】" + msg);
    }

    public static void debug(String tag, String msg) {


    }

    public static void info(String tag, String msg) {

    }

    public static void warning(String tag, String msg, Throwable tr) {

    }

    public static void error(String tag, String msg, Throwable tr) {

    }

}
