/*
 * Build constants: a provider package name, debug off, version code 1, version name 1.0 and
 * release build type.
 */
package oss;

public final class OssConfig {

    public static final String providerPackage = "com.dordeno.mobile.component.oss.ali";

    public static final boolean debugEnabled = false;

    public static final int versionCode = 1;

    public static final String versionName = "1.0";

    public static final String buildType = "release";
}
