// Stand-in for the face landmark AI SDK's detection result (com.dordeno.mobile.component.facelandmark.QFaceLandmarkInfo,
// native SDK, not served by Maven Central): only the fields the code reads; an empty result is no face.
package com.dordeno.mobile.component.facelandmark;

import android.graphics.Rect;

public class QFaceLandmarkInfo {
    public int faceCount;
    public Rect[] faceRect = new Rect[0];
    public float[] faceAngle = new float[0];
}
