/*
 * Compile-time constants for the ad library's build: debug off, release build type, and the
 * package name.
 */
package com.dordeno.vivashow.lib.ad;

public final class AdBuildConfig {

    public static final boolean debugEnabled = false;

    public static final String packageName = "com.dordeno.vivashow.lib.ad";

    public static final String buildType = "release";
}
