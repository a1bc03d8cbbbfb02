// Stand-in for the AI component SDK's analytics reporter (com.dordeno.mobile.component.common._AIEventReporter,
// not served by Maven Central): only the members the code calls; it reports nowhere.
package com.dordeno.mobile.component.common;

import java.util.List;

public class _AIEventReporter {

    public static void reportALGInitFail(int aiType, int errCode, String errMsg, String extra) {
    }

    public static void reportALGDownloadFail(int errCode, String errMsg, int aiType, int platform, int accuracy,
                                             String version, String url, String cpuName, String phoneModel,
                                             String gpuName, int osVersion) {
    }

    public static void reportALGDownloadSuccess(int aiType, int platform, int accuracy, String version, String url) {
    }

    public static void reportALGNoMatch(String cpuName, String phoneModel, String gpuName, int osVersion,
                                        int aiType, int platform, int accuracy) {
    }

    public static void reportAlgPlatCheckSuccess(List<Integer> platformList) {
    }

    public static void reportAlgPlatCheckFail(int errCode, String errMsg) {
    }
}
