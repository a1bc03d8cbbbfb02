// Stand-in for the AI component SDK's model manager (com.dordeno.mobile.component.common._QModelManager,
// native AI libraries and downloaded models, not served by Maven Central): only the members the code uses.
// No model is installed here, so there is no default model info (null).
package com.dordeno.mobile.component.common;

public class _QModelManager {

    public static CacheModelApi getCacheModelApi(int aiType) {
        return new CacheModelApi();
    }

    public static class CacheModelApi {
        public ModelInfo getDftModelInfo() {
            return null;
        }
    }
}
