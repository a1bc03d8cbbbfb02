package com.privatra.lite.video.editor;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.privatra.lite.video.editor";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "googleplay";
    public static final int VERSION_CODE = 42;
    public static final String VERSION_NAME = "1.2.8";
    public static final boolean LOG_ENABLED = false;
    public static final String API_KEY = "YOUR_API_KEY";
    public static final boolean ANALYTICS_ENABLED = false;
    public static final String APP_ID = "YOUR_APP_ID";
}
