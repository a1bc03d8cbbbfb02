// Stand-in for the head segmentation AI SDK client (com.dordeno.mobile.component.seghead.QESegHeadClient,
// native library and model, not served by Maven Central): only the members the code calls.
package com.dordeno.mobile.component.seghead;

import android.content.Context;

import ai.segment.SegConfig;
import app.segment2.SegmentEngine;

public class QESegHeadClient {

    public static void init(Context context) {
    }

    /** A head segmenter on a QSegHead handler (none without the native library). */
    public static SegmentEngine createAISegHead(SegConfig config) {
        return new SegmentEngine(config);
    }
}
