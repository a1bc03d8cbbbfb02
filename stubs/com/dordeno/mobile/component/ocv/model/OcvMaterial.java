// Stand-in for the one-click-video AI SDK (com.dordeno.mobile.component.ocv, native library and model, not
// served by Maven Central): only the members the code uses.
package com.dordeno.mobile.component.ocv.model;

public class OcvMaterial {
    public String fileName;
    public int width;
    public int height;
    public float frameRate;
    public boolean isVideo;
    public float sampleRate;
}
