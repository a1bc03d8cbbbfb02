package app.config8;

public final class BuildConfig {
    public static final boolean debug = false;
    public static final String applicationId = "com.dordeno.engine.all";
    public static final String buildType = "release";
    public static final String emptyString = "";
    public static final int invalidId = -1;
}
