// Stand-in for the AI component SDK's model manager (com.dordeno.mobile.component.common._QModelManager,
// native AI libraries and downloaded models, not served by Maven Central): only the members the code uses.
// No model is installed here, so there is no default model info (null), and no native platform
// (CPU/GPU/NPU back end) is available to run one.
package com.dordeno.mobile.component.common;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class _QModelManager {
    private static final Map<Integer, IModelApi> CACHE = new ConcurrentHashMap<>();

    /** The registered model interface of an algorithm; one without a model until one is added. */
    public static IModelApi getCacheModelApi(int aiType) {
        IModelApi api = CACHE.get(aiType);
        return api != null ? api : new CacheModelApi(aiType);
    }

    public static void addCacheModelApi(IModelApi modelApi) {
        if (modelApi != null) CACHE.put(modelApi.getAiType(), modelApi);
    }

    /** The platform (back-end number) this device runs the algorithm's models on; 0: none here. */
    public static int getSupportPlatform(int aiType) {
        return 0;
    }

    /** The supported platform when it is one of the given ones, else 0. */
    public static int getSupportPlatform(int aiType, List<Integer> platforms) {
        int supported = getSupportPlatform(aiType);
        return platforms != null && platforms.contains(supported) ? supported : 0;
    }

    /** The model version a model folder carries in its name, "1_0_1-2-3" giving "1.2.3". */
    public static String getVersionFromPath(String modelPath) {
        if (modelPath == null) return null;
        String name = new File(modelPath).getName();
        int cut = name.lastIndexOf('_');
        return (cut >= 0 ? name.substring(cut + 1) : name).replace('-', '.');
    }

    /** Whether a model of that version can replace the default on one of the platforms. */
    public static boolean checkPlatformSupport(String version, ModelInfo defaultModelInfo, int supportPlatform) {
        return version != null && !version.isEmpty() && supportPlatform != 0;
    }

    public static class CacheModelApi implements IModelApi {
        private final int aiType;

        CacheModelApi(int aiType) {
            this.aiType = aiType;
        }

        @Override
        public int getAiType() {
            return aiType;
        }

        @Override
        public ModelInfo getDftModelInfo() {
            return null;
        }

        @Override
        public void setCustomModelPath(String customModelPath) {
        }
    }
}
