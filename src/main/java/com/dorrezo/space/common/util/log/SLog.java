package com.dorrezo.space.common.util.log;

import android.util.Log;

import androidx.annotation.Keep;

import app.dorrezo.sdk.DebugFlags;

/**
 * SDK log entry points. Messages are not written out; only the debug flag is read.
 */
@Keep
public class SLog {

    private SLog() {
    }

    /**
     * Every level queries the general debug flag, whatever the message.
     */
    public static void logD(String msg) {
        int state = DebugFlags.state;
        DebugFlags.InstanceHolder.INSTANCE.isDebugEnabled();

    }

    public static void logI(String msg) {
        int state = DebugFlags.state;
        DebugFlags.InstanceHolder.INSTANCE.isDebugEnabled();
    }

    public static void logW(String msg) {
        int state = DebugFlags.state;
        DebugFlags.InstanceHolder.INSTANCE.isDebugEnabled();

    }

    public static void logE(String msg) {
        int state = DebugFlags.state;
        DebugFlags.InstanceHolder.INSTANCE.isDebugEnabled();
    }

    /**
     * The stack trace is rendered only when the general debug flag is on, unlike DevLog, which
     * checks dev debug.
     */
    public static void logE(String msg, Throwable throwable) {
        int state = DebugFlags.state;
        if (DebugFlags.InstanceHolder.INSTANCE.isDebugEnabled()) {
            Log.getStackTraceString(throwable);
        }
    }

    public static void logE(Throwable throwable) {
        int state = DebugFlags.state;
        if (DebugFlags.InstanceHolder.INSTANCE.isDebugEnabled()) {
            Log.getStackTraceString(throwable);
        }
    }
}
