// Stand-in for the face landmark AI SDK client (com.dordeno.mobile.component.facelandmark.QEFaceClient,
// native library and model, not served by Maven Central): only the members the composite code calls.
package com.dordeno.mobile.component.facelandmark;

import android.content.Context;

public class QEFaceClient {

    public static void init(Context context) {
    }
}
