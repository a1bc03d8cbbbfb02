// Stand-in for the maker's ad mediation library (com.dordeno.jallarix.ads, outside code not in the first commit and
// not served by Maven Central): the members the XY ads adapter (ads/xy/impl) uses. Plain: no fills.
package com.dordeno.jallarix.ads.cache;

import java.util.HashMap;

/** Loaded ads by key. */
public class AdCache<T> {
    private final HashMap<String, T> ads = new HashMap<>();

    public void cacheAd(String key, T ad) {
        ads.put(key, ad);
    }
}
