// Stand-in for the one-click-video AI SDK (com.dordeno.mobile.component.ocv, native library and model, not
// served by Maven Central): only the members the code uses.
package com.dordeno.mobile.component.ocv.model;

public class OcvInput {
    public Clip[] clips;
    public int[] scenes;

    public OcvInput(Clip[] clips) {
        this.clips = clips;
    }

    public static class Clip {
        public int checkScript;
        public int duration;
        public int mediaType;
    }
}
