// Stand-in for the AI component SDK's model description (com.dordeno.mobile.component.common.ModelInfo,
// native AI libraries, not served by Maven Central): only the members the code uses.
package com.dordeno.mobile.component.common;

public class ModelInfo {
    public Enum<?> modelType;
    public int modelVersion;
}
