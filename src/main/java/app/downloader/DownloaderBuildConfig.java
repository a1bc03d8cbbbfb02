/*
 * Compile-time constants for a release build of the downloader with debugging turned off.
 */
package app.downloader;

public final class DownloaderBuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.dordeno.moblie.component.xyfiledownloader";
    public static final String BUILD_TYPE = "release";
}
