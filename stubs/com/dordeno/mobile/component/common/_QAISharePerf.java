// Stand-in for the AI component SDK's preference store (com.dordeno.mobile.component.common._QAISharePerf,
// not served by Maven Central): only the members the code calls. Paths are kept for the process.
package com.dordeno.mobile.component.common;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class _QAISharePerf {
    private static final _QAISharePerf INSTANCE = new _QAISharePerf();
    private final Map<Integer, String> modelPaths = new ConcurrentHashMap<>();
    private final Set<Integer> modelDirTypes = new HashSet<>();

    public static _QAISharePerf getInstance() {
        return INSTANCE;
    }

    public void saveModelPath(int aiType, String modelPath) {
        modelPaths.put(aiType, modelPath);
    }

    /** Marks the algorithm's saved path as a model directory (one holding its subtypes' models). */
    public synchronized void markModelDir(int aiType) {
        modelDirTypes.add(aiType);
    }
}
