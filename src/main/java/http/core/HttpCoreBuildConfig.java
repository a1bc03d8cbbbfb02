/*
 * Fixed build flags for the HTTP core module. The release build type keeps DEBUG false.
 */
package http.core;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class HttpCoreBuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.dordeno.mobile.platform.httpcore";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
}
