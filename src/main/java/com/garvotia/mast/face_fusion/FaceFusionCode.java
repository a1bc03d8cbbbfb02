/*
 * Groups integer error codes as public constants together with one shared INSTANCE that the static
 * initializer builds through the int constructor.
 */
package com.garvotia.mast.face_fusion;

import org.jetbrains.annotations.NotNull;

/**
 * Code of facefusion.
 */
public final class FaceFusionCode {

    /**
     * Assigned exactly once, when the class is initialised, so it is never null once any member is
     * used.
     */
    @NotNull
    public static final FaceFusionCode INSTANCE;
    /**
     * Call sites compare against these values rather than against raw numbers.
     */
    public static final int ERROR_CODE_9999 = 9999;
    public static final int ERROR_CODE_10000 = 10000;
    public static final int ERROR_CODE_10001 = 10001;
    public static final int ERROR_CODE_10002 = 10002;
    public static final int ERROR_CODE_10003 = 10003;
    public static final int ERROR_CODE_10004 = 10004;
    public static final int ERROR_CODE_10902001 = 10902001;
    public static final int ERROR_CODE_10902100 = 10902100;
    public static final int ERROR_CODE_10902101 = 10902101;
    public static final int ERROR_CODE_10902102 = 10902102;
    public static final int ERROR_CODE_10902103 = 10902103;
    public static final int ERROR_CODE_10902104 = 10902104;
    public static final int ERROR_CODE_10901001 = 10901001;
    public static final int ERROR_CODE_101 = 101;
    public static final int ERROR_CODE_10902009 = 10902009;
    public static final int ERROR_CODE_1090100 = 1090100;
    public static final int ERROR_CODE_10902011 = 10902011;
    public static final int ERROR_CODE_10902012 = 10902012;
    public static final int ERROR_CODE_10902013 = 10902013;
    public static final int ERROR_CODE_10902014 = 10902014;
    public static final int ERROR_CODE_10902015 = 10902015;

    static {
        // Runs once at class loading, before any code can read INSTANCE.
        FaceFusionCode instance = new FaceFusionCode(0);
        INSTANCE = instance;
    }

    /**
     * Both constructors are empty, so instances carry no state and the int argument is ignored.
     */
    public FaceFusionCode() {
    }

    public FaceFusionCode(int i) {
    }

}
