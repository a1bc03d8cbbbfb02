package app.buildinfo;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.dordeno.mobile.component.composite";
    public static final String BUILD_TYPE = "release";
}
