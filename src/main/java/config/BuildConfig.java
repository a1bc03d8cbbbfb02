package config;

public final class BuildConfig {

    public static final int VERSION_CODE = 1;

    public static final String VERSION_NAME = "1.0";

    public static final String APPLICATION_ID = "com.dynamic.project_template";

    public static final boolean DEBUG = false;

    public static final String BUILD_TYPE = "release";
}
