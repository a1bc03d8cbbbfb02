// Stand-in for the segmentation AI SDK client (com.dordeno.mobile.component.segment.QESegmentClient,
// native library and model, not served by Maven Central): only the members the composite code calls.
package com.dordeno.mobile.component.segment;

import android.content.Context;

public class QESegmentClient {

    public static void init(Context context) {
    }
}
