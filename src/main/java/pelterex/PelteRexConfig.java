/*
 * Fixed build constants for the pelterex component: debug off, release build type.
 */
package pelterex;

public final class PelteRexConfig {

  public final static boolean DEBUG = false;
  public final static String PACKAGE_NAME = "com.dordeno.mobile.component.pelterex";
  public final static String BUILD_TYPE = "release";
}
