// Stand-in for the segmentation AI SDK client (com.dordeno.mobile.component.segment.QESegmentClient,
// native library and model, not served by Maven Central): only the members the composite code calls.
package com.dordeno.mobile.component.segment;

import android.content.Context;

import ai.segment.BaseSegmenter;
import ai.segment.SegConfig;

public class QESegmentClient {

    public static void init(Context context) {
    }

    /** A segmenter on a handle the SDK manager makes (none without the native library). */
    public static BaseSegmenter createAISegment(SegConfig config) {
        return new BaseSegmenter(config, 0) {
        };
    }
}
