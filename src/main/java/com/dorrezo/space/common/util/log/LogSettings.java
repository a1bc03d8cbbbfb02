package com.dorrezo.space.common.util.log;

import androidx.annotation.Keep;

import app.dorrezo.sdk.DebugFlags;

/**
 * Static access to the shared DebugFlags instance. The setters write its fields directly.
 */
@Keep
public class LogSettings {

    private LogSettings() {

    }

    public static void setDebugEnabled(boolean enabled) {
        int state = DebugFlags.state;
        DebugFlags.InstanceHolder.INSTANCE.debugEnabled = enabled;
    }


    public static void setSuDebug(boolean mSuDebug) {
        int state = DebugFlags.state;
        DebugFlags.InstanceHolder.INSTANCE.suDebug = mSuDebug;
    }

    public static boolean isDebugEnabled() {
        int state = DebugFlags.state;
        return DebugFlags.InstanceHolder.INSTANCE.isDebugEnabled();
    }

    /**
     * BaseRequest also uses this flag to decide whether connections honour the system proxy.
     */
    public static boolean isDevDebugEnabled() {
        int state = DebugFlags.state;
        return DebugFlags.InstanceHolder.INSTANCE.isDevDebugEnabled();
    }
}
