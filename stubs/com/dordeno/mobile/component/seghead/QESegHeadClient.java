// Stand-in for the head segmentation AI SDK client (com.dordeno.mobile.component.seghead.QESegHeadClient,
// native library and model, not served by Maven Central): only the members the code calls.
package com.dordeno.mobile.component.seghead;

import android.content.Context;

public class QESegHeadClient {

    public static void init(Context context) {
    }
}
