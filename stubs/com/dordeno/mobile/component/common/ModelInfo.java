// Stand-in for the AI component SDK's model description (com.dordeno.mobile.component.common.ModelInfo,
// native AI libraries, not served by Maven Central): only the members the code uses.
package com.dordeno.mobile.component.common;

public class ModelInfo {
    public Enum<?> modelType;
    /** The platform (back end) the model runs on; its ordinal is the server's platform number. */
    public Enum<?> platform;
    public int accuracyType;
    public int modelVersion;
}
