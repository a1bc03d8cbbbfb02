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

    public void autoCropRelease() {
    }
}
