package app.build;

/**
 * Build information of this component.
 */
public final class BuildInfo
{
    /**
     * If application was built in debug mode
     */
    public static final boolean debug = false;

    /**
     * Package name.
     */
    public static final String applicationId = "com.dordeno.engine.component.enginebasic";

    /**
     * @deprecated Use {@link #applicationId}, which has the same value.
     */
    @Deprecated
    public static final String legacyApplicationId = applicationId;

    /**
     * App build type.
     */
    public static final String buildType = "release";

    /**
     * App product flavor.
     */
    public static final String flavor = "";

    /**
     * Version name of compiled application.
     */
    public static final String versionName = "";

    /**
     * Version code of compiled application.
     */
    public static final int versionCode = -1;
}
