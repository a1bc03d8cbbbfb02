package app.mmkv;

/**
 * Fixed build values: DEBUG is false and BUILD_TYPE is "release".
 */
public final class MMKVConstants {
    // set to true if we are a debug build
    public static final boolean DEBUG = false;

    public static final String BUILD_TYPE = "release";

    public static final String LIB_PACKAGE = "com.tencent.mmkv";

    public static final String CPP_DEFAULT_NAME = "DefaultCpp";
}
