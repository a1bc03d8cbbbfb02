package app.log;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.selterel.mobile.log";
  public static final String BUILD_TYPE = "release";
}
