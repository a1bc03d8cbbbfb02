// Stand-in for the AI component SDK's frame buffer (com.dordeno.mobile.component.common.AIFrameInfo,
// native AI libraries, not served by Maven Central): only the members the code uses.
package com.dordeno.mobile.component.common;

import android.graphics.Bitmap;

public class AIFrameInfo {
    public Bitmap bitmap;

    public AIFrameInfo() {
    }

    public AIFrameInfo(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * The bitmap the frame holds; null where no native call filled it.
     */
    public static Bitmap toBitmap(AIFrameInfo frameInfo) {
        return frameInfo == null ? null : frameInfo.bitmap;
    }
}
