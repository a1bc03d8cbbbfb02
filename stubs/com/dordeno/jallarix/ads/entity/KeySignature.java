// Stand-in for the maker's ad mediation library (com.dordeno.jallarix.ads, outside code not in the first commit and
// not served by Maven Central): the members the XY ads adapter (ads/xy/impl) uses. Plain: no fills.
package com.dordeno.jallarix.ads.entity;

/** Cache key of a loaded ad: its type and position. */
public class KeySignature {
    public static String generateKey(AdConfigParam param) {
        return param.adType + "_" + param.position;
    }
}
