package app.crash;

import app.log.Logger;

/**
 * Notes which native module the app is working in (23: the video engine; 65535: none in particular),
 * so that a crash in native code can be traced back to it.
 */
public class ErrorReporter {
    public static final String TAG = "ErrorReporter";

    public static volatile int module = 65535;

    public static void setModule(int module) {
        ErrorReporter.module = module;
    }

    /** Marks the module as the one at work now. */
    public static void report(int module) {
        setModule(module);
        Logger.record(TAG, "module:" + module);
    }
}
