// Stand-in for the maker's ad mediation library (com.dordeno.jallarix.ads, outside code not in the first commit and
// not served by Maven Central): the members the XY ads adapter (ads/xy/impl) uses. Plain: no fills.
package com.dordeno.jallarix.ads.utils;

import android.util.Log;

/** Ad log; off unless switched on. */
public class VivaAdLog {
    public static boolean enabled;

    public static boolean canLog() {
        return enabled;
    }

    public static void d(String msg) {
        if (enabled) {
            Log.d("VivaAd", msg);
        }
    }
}
