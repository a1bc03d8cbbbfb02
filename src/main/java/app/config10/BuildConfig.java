package app.config10;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
  public static final String FOOTER_CLASSICS_PACKAGE = "com.scwang.smart.refresh.footer.classics";
}
