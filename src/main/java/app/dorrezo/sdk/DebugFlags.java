package app.dorrezo.sdk;

/**
 * Debug switches of the Dorrezo SDK, set through LogSettings. The log entry points read state;
 * nothing sets it.
 */
public class DebugFlags {
    public static int state;

    public static class InstanceHolder {
        public static final DebugFlags INSTANCE = new DebugFlags();
    }

    public boolean debugEnabled;
    public boolean suDebug;

    public boolean isDebugEnabled() {
        return debugEnabled;
    }

    /**
     * Developer debugging needs both the debug switch and the su debug switch.
     */
    public boolean isDevDebugEnabled() {
        return debugEnabled && suDebug;
    }
}
