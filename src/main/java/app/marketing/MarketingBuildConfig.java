/*
 * Build-time constants for the marketing module: release, non-debug, version code -1 and an empty
 * version name.
 */
package app.marketing;

public final class MarketingBuildConfig {
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
  public static final String LIBRARY_PACKAGE_NAME = "com.dordeno.vivacut.marketing";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "";
}
