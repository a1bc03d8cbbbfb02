/*
 * Build-time constants for this module: a release, non-debug build at version code 1.
 */
package app.config9;

public final class AppConfigBuildConfig {
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
  public static final String LIBRARY_PACKAGE_NAME = "com.dordeno.mobile.platform.support";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
}
