package app.api;

public final class BuildConfig {
    public final static boolean DEBUG = false;
    public final static String APPLICATION_ID = "com.selterel.garvotia.retrofit";
    public final static String BUILD_TYPE = "release";

}
