/*
 * Compile-time constants for the fingerprint module: package name, release build type with debug
 * off, and version 1.0 (code 1).
 */
package fingerprint;

public final class FingerprintConfig {
    public final static boolean debug = false;
    public final static String fingerprintPackage = "com.dordeno.mobile.platform.fingerprint";
    public final static String buildType = "release";
    public final static int versionCode = 1;
    public final static String versionName = "1.0";
}
