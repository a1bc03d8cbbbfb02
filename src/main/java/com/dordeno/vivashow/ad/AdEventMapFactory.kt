/*
 * Creates an empty, mutable event-parameter map that callers fill with ad load details.
 */
package com.dordeno.vivashow.ad

import com.dordeno.vivashow.lib.ad.AdLoadInfo

object AdEventMapFactory {

    fun newParamMap(
        adInfo: AdLoadInfo?
    ): HashMap<String, String?> {
        val params = hashMapOf<String, String?>()

        return params
    }
}
