package app.config7;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.dordeno.algo.base.mnn";
    public static final String BUILD_TYPE = "release";
}
