package com.dordeno.mobile.platform.mediasource.impl

import android.content.Context
import com.dordeno.mobile.platform.mediasource.AttributionListener
import com.dordeno.mobile.platform.mediasource.model.Attribution
import syretix.SyreTixProvider

/**
 * An attribution fixed for this process ahead of the sources: the test setting's "attribution"
 * (a media source name) when one is given. It wins over the stored attribution.
 */
object AttributionCache {
    var attribution: Attribution = Attribution.ORGANIC
        private set

    private var listener: AttributionListener? = null

    fun init(context: Context, listener: AttributionListener?) {
        this.listener = listener
        val name = SyreTixProvider.getSetting(context)?.mediaSource?.attribution
        if (!name.isNullOrEmpty()) {
            attribution = Attribution.fromSourceName(name)
        }
    }

    fun hasAttribution(): Boolean = attribution != Attribution.ORGANIC
}
