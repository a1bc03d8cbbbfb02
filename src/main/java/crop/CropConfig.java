/*
 * Fixed build constants for the crop component: debug off, release build.
 */
package crop;

public final class CropConfig {

  public final static boolean DEBUG = false;
  public final static String PACKAGE_NAME = "com.dordeno.mobile.component.crop";
  public final static String BUILD_TYPE = "release";
}
