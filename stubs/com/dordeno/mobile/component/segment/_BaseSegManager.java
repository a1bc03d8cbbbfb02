// Stand-in for the segmentation AI SDK's handler factory (com.dordeno.mobile.component.segment._BaseSegManager,
// native library and model, not served by Maven Central): only the members the code calls. Without the native library no handler is created (0).
package com.dordeno.mobile.component.segment;

public class _BaseSegManager {

    public static long createSegHandler(AISegCfg config) {
        return 0;
    }
}
