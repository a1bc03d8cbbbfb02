// Stand-in for the face landmark AI SDK's detector handle (native SDK, not served by Maven Central;
// the SDK's own class name is hidden): only the members the code calls. Without the model it finds no face.
package com.dordeno.mobile.component.facelandmark;

import android.graphics.Bitmap;

public class AIFace {

    public QFaceLandmarkInfo detectFace(Bitmap bitmap, boolean b1, boolean b2) {
        return new QFaceLandmarkInfo();
    }

    public void release() {
    }
}
