package app.ai.model;

/**
 * Constant build metadata. debugMode is a compile-time constant, so any branch on it is fixed when
 * compiled.
 */
public final class ModelBuildConfig {
    /**
     * Is the build type of the library debug or release.
     */
    public static final boolean debugMode = false;
    /**
     * Value is equal to the applicationId in the library.
     */
    public static final String modelPackage = "com.dordeno.mobile.component.ai.model";
    /**
     * Value is equal to the buildType in the library.
     */
    public static final String buildType = "release";
}
