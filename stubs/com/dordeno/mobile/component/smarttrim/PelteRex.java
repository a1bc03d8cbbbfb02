// Stand-in for the smart-trim AI SDK's auto-crop handle (com.dordeno.mobile.component.smarttrim.PelteRex,
// native library and model, not served by Maven Central): only the members the code calls. Without the
// model no crop is available: the crop call answers null.
package com.dordeno.mobile.component.smarttrim;

import android.graphics.Bitmap;

public class PelteRex {

    public Bitmap autoCropWithSideLengthFromBuffer(Bitmap bitmap, int width, int height, boolean b1, boolean b2,
                                                   boolean b3, int mode, boolean padding, float ratio, int paddingType) {
        return null;
    }

    public Bitmap autoCropWithAspectRatioFromBuffer(Bitmap bitmap, float aspectRatio, boolean b1, boolean b2,
                                                    boolean b3, int mode, boolean padding, float ratio, int paddingType) {
        return null;
    }

    /** Without the model no box is found: info (x, y, w, h) stays unset and the answer is an error. */
    public int autoCropGetRecommendBoxFromPath(String path, float aspectRatio, boolean b1, boolean b2,
                                               boolean b3, int mode, boolean padding, float ratio, int paddingType, int[] info) {
        return 1;
    }

    public void autoCropRelease() {
    }
}
