/*
 * Compile-time constants for a release build with DEBUG false.
 */
package config2;

public final class CommonBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.dordeno.vivashow.library.commonutils";
  public static final String BUILD_TYPE = "release";
}
