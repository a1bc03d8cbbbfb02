// Stand-in for the smart-trim AI SDK client (com.dordeno.mobile.component.smarttrim.QESmartClient,
// native library and model, not served by Maven Central): only the members the code calls.
package com.dordeno.mobile.component.smarttrim;

import android.content.Context;

public class QESmartClient {

    public static void init(Context context) {
    }

    public static PelteRex createPelteRex() {
        return new PelteRex();
    }
}
