/*
 * Compile-time constants marking this component's build as a non-debug release.
 */
package app.config4;

public final class SegClothBuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.dordeno.mobile.component.ai.segcloth";
    public static final String BUILD_TYPE = "release";
}
