/*
 * Static logging helpers check a shared volatile level, prefix each message with a function name,
 * and pass it to printLog, which filters by a numeric flag before writing to Android's verbose log
 * under one tag. setLogLevel changes that level for every later call.
 */
package com.dordeno.mobile.engine.composite.log;

import android.util.Log;

public class CLogger {
    public final static String TAG = "Q-Compose";

    public static final int FLAG_BIT_1 = 0x01;
    public static final int FLAG_BIT_2 = 0x02;
    public static final int FLAG_BIT_4 = 0x04;
    public static final int FLAG_BIT_8 = 0x08;
    public static final int FLAG_BIT_16 = 0x10;

    public enum LogLevel {
        NONE, NORMAL, DEBUG, DEBUG_DEEPER
    }

    /**
     * Starts at NORMAL, which the guards in logDebug and logTrace treat as off. Being volatile, a
     * level set on one thread is seen by logging calls on other threads.
     */
    public static volatile LogLevel logLevel = LogLevel.NORMAL;

    public static void logDebug(String functionName, String message) {
        if (logLevel != LogLevel.DEBUG && logLevel != LogLevel.DEBUG_DEEPER) {
            return;
        }
        printLog(FLAG_BIT_8, functionName + ":" + message);
    }

    public static void logNormal(String functionName, String message) {
        // Normal-level output is disabled.
    }

    public static void logTrace(String functionName, String message) {
        if (logLevel != LogLevel.DEBUG && logLevel != LogLevel.DEBUG_DEEPER) {
            return;
        }
        // Flag 16 is not among those printLog drops, so with level DEBUG a call like
        // logTrace("load", "ok") writes "load:ok".
        printLog(FLAG_BIT_16, functionName + ":" + message);
    }

    public static void logDebugDeeper(String functionName, String message) {
        // Deeper debug output is disabled.
    }

    /**
     * Flags are compared by equality, not as bit masks, so a combined value such as 0x03 is
     * printed.
     */
    public static void printLog(int flag, String strMsg) {
        // Only flags other than 1, 2, 4 and 8 are printed.
        if (flag == FLAG_BIT_1) {
            return;
        }
        if (flag == FLAG_BIT_2) {
            return;
        }
        if (flag == FLAG_BIT_4) {
            return;
        }
        if (flag == FLAG_BIT_8) {
            return;
        }
        Log.v(TAG, strMsg);
    }

    public static void setLogLevel(LogLevel level) {
        logLevel = level;
    }
}
