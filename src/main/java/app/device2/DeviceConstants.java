/*
 * Compile-time build metadata for the device SDK: its package name, a disabled debug flag, a
 * release build type and version 1 named 1.0.
 */
package app.device2;

/**
 * Constants and properties of Device SDK.
 */
public final class DeviceConstants {

    public static final String PACKAGE_NAME = "com.dordeno.mobile.platform.device";

    public static final boolean IS_DEBUG = false;

    public static final String BUILD_TYPE = "release";

    public static final int VERSION_CODE = 1;

    public static final String VERSION_NAME = "1.0";
}
