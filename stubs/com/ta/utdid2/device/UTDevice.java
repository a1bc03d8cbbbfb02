// Stand-in for Alibaba's UTDID SDK (outside code, not served by Maven Central): the member the
// app calls. It has no UTDID to give.
package com.ta.utdid2.device;

import android.content.Context;

public class UTDevice {
    public static String getUtdid(Context context) {
        return null;
    }
}
