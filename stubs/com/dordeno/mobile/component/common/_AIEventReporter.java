// Stand-in for the AI component SDK's analytics reporter (com.dordeno.mobile.component.common._AIEventReporter,
// not served by Maven Central): only the members the code calls; it reports nowhere.
package com.dordeno.mobile.component.common;

public class _AIEventReporter {

    public static void reportALGInitFail(int aiType, int errCode, String errMsg, String extra) {
    }
}
