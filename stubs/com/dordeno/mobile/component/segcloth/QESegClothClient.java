// Stand-in for the clothing segmentation AI SDK client (com.dordeno.mobile.component.segcloth.QESegClothClient,
// native library and model, not served by Maven Central): only the members the code calls.
package com.dordeno.mobile.component.segcloth;

import android.content.Context;

import ai.segment.SegConfig;

public class QESegClothClient {

    public static void init(Context context) {
    }

    public static AISegCloth createAISegCloth(SegConfig config) {
        return new AISegCloth();
    }
}
