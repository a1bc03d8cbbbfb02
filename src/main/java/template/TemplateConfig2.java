/*
 * Build constants for this package: a release build with debug off, version code 1 and version
 * name "1.0".
 */
package template;

public final class TemplateConfig2 {
  public static final boolean DEBUG = false;
  public static final String PACKAGE_NAME = "com.dordeno.mobile.platform.template";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
}
