// Stand-in for the AI component SDK's per-algorithm model interface
// (com.dordeno.mobile.component.common.IModelApi, native AI libraries, not served by Maven Central):
// only the members the code calls.
package com.dordeno.mobile.component.common;

public interface IModelApi {

    int getAiType();

    /** The model the algorithm ships with; null when none is installed. */
    ModelInfo getDftModelInfo();

    void setCustomModelPath(String customModelPath);

    /** A model interface for an algorithm whose models sit in one directory. */
    static IModelApi fromModelDir(int aiType, String modelDir) {
        return new IModelApi() {
            private String customModelPath = modelDir;

            @Override
            public int getAiType() {
                return aiType;
            }

            @Override
            public ModelInfo getDftModelInfo() {
                return null;
            }

            @Override
            public void setCustomModelPath(String path) {
                customModelPath = path;
            }
        };
    }
}
