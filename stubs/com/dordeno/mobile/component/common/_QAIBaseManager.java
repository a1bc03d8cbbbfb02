// Stand-in for the AI component SDK's base manager (com.dordeno.mobile.component.common._QAIBaseManager,
// native AI libraries, not served by Maven Central): only the members the code calls. loadLibrary asks the
// system for the native library, which is absent here, so it throws as on a device without it.
package com.dordeno.mobile.component.common;

import android.content.Context;

public class _QAIBaseManager {

    public static void init(Context context) {
    }

    public static void loadLibrary(String name) {
        System.loadLibrary(name);
    }
}
