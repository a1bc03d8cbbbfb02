/*
 * Holds compile-time constants: a false debug flag, a package name and a build type.
 */
package app.config2;

public final class SegBaseConfig {
  public static final boolean DEBUG = false;
  public static final String SEGMENT_PACKAGE = "com.dordeno.mobile.component.ai.segbase";
  public static final String BUILD_TYPE = "release";
}
