// Stand-in for the one-click-video AI SDK (com.dordeno.mobile.component.ocv, native library and model, not
// served by Maven Central): only the members the code uses.
package com.dordeno.mobile.component.ocv;

public class QEOneClickVideoClient {

    public static AIOneClickVideo create(int grade) {
        return new AIOneClickVideo();
    }
}
