package com.dorrezo.space.common.util.log;

import android.util.Log;

import androidx.annotation.Keep;

import app.dorrezo.sdk.DebugFlags;

/**
 * Developer log entry points. Messages are not written out; only the debug flags are read.
 */
@Keep
public class DevLog {

    private DevLog() {

    }

    /**
     * Callers still build their message strings even though nothing is written, so concatenation
     * costs are paid on every call.
     */
    public static void logD(String msg) {
        int state = DebugFlags.state;
    }

    public static void logI(String msg) {
        int state = DebugFlags.state;
    }

    public static void logW(String msg) {
        int state = DebugFlags.state;
    }

    public static void logE(String msg) {
        int state = DebugFlags.state;
    }

    /**
     * The throwable overloads check the dev debug flag, while SLog checks the general debug flag.
     */
    public static void logW(String msg, Throwable throwable) {
        int state = DebugFlags.state;
        if (DebugFlags.InstanceHolder.INSTANCE.isDevDebugEnabled()) {
            Log.getStackTraceString(throwable);
        }
    }

    public static void logE(String msg, Throwable throwable) {
        int state = DebugFlags.state;
        if (DebugFlags.InstanceHolder.INSTANCE.isDevDebugEnabled()) {
            Log.getStackTraceString(throwable);
        }
    }

    public static void logE(Throwable throwable) {
        int state = DebugFlags.state;
        if (DebugFlags.InstanceHolder.INSTANCE.isDevDebugEnabled()) {
            Log.getStackTraceString(throwable);
        }
    }
}
