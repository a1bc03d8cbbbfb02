/*
 * Fixed, compile-time build metadata for the library package named below: a non-debug release
 * build with no flavor, version 1.5.38, code 10538.
 */
package cos.build;

public final class BuildInfo {
  public static final String LIBRARY_PACKAGE = "com.tencent.qcloud.core";

  public static final boolean DEBUG = false;

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "";

  public static final int VERSION_CODE = 10538;

  public static final String VERSION_NAME = "1.5.38";
}
