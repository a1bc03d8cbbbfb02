// Stand-in for the clothing segmentation AI SDK handle (com.dordeno.mobile.component.segcloth.AISegCloth,
// native library and model, not served by Maven Central): only the members the code calls. Without the
// model no mask is available: the mask call answers null.
package com.dordeno.mobile.component.segcloth;

import android.graphics.Bitmap;

public class AISegCloth {

    public Bitmap XYAIGetImageMaskFromBuffer(Bitmap bitmap, int mode, float value) {
        return null;
    }

    public void XYAIReleaseSegHandler() {
    }
}
