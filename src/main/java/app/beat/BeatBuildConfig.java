/*
 * Compile-time constants for a release build with debugging turned off.
 */
package app.beat;

public final class BeatBuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.dordeno.mobile.component.beat";
    public static final String BUILD_TYPE = "release";
}
