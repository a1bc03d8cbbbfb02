/*
 * Fixed build constants for the report module: debugging off, package name, release type, version
 * name and code.
 */
package report.config;

public final class ReportBuildConfig {
  public static final boolean DEBUG = false;

  public static final String PACKAGE_NAME = "com.dordeno.mobile.platform.report";

  public static final String BUILD_TYPE = "release";

  public static final String VERSION_NAME = "1.0";

  public static final int VERSION_CODE = 1;
}
