/*
 * Fixed build constants: debugging off, package name, and release build type.
 */
package paint;

public final class PaintBuildConfig {
  public static final boolean DEBUG = false;

  public static final String PACKAGE_NAME = "com.scwang.smart.drawable.paint";

  public static final String BUILD_TYPE = "release";
}
