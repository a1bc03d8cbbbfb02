/*
 * Fixed build metadata for the link module: debug off, release build type, version 1 named "1.0",
 * and its package name. All are compile-time constants.
 */
package shortlink;

/**
 * Global app properties
 */
public final class LinkConstants {

    public final static boolean debug = false;
    public final static String packageName = "com.dordeno.mobile.platform.link";
    public static final String buildType = "release";
    public static final int versionCode = 1;
    public static final String versionName = "1.0";
}
