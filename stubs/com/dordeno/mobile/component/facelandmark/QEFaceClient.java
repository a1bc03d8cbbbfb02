// Stand-in for the face landmark AI SDK client (com.dordeno.mobile.component.facelandmark.QEFaceClient,
// native library and model, not served by Maven Central): only the members the composite code calls.
// Without the native model no face is found: detection answers an empty result.
package com.dordeno.mobile.component.facelandmark;

import android.content.Context;

public class QEFaceClient {

    public static void init(Context context) {
    }

    /** A face detector; without the model it finds no face. */
    public static AIFace createAIFace(AIFaceCfg cfg) {
        return new AIFace();
    }
}
