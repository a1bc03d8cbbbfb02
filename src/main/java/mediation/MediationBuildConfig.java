/*
 * Fixed build constants for the mediation module in a release build; DEBUG is false, so any check
 * on it takes the release path.
 */
package mediation;

public final class MediationBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.vungle.mediation";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "7.5.0.0";
}
