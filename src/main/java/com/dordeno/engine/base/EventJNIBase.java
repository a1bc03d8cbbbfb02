/*
 * Loads a native library when the class is initialised, swallowing any load error, and declares a
 * native OpenCL-support query.
 */
package com.dordeno.engine.base;

public class EventJNIBase {
    private static final String TAG = "EventJNIBase";

    static {
        try {
            System.loadLibrary("XYAIBackendUtilsJni");
        } catch (Throwable e) {
            e.printStackTrace();
            e.getMessage();
        }
    }

    public native static boolean IsSupportOpenCL();
}
