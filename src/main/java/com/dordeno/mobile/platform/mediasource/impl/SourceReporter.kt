package com.dordeno.mobile.platform.mediasource.impl

import android.content.Context
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Sends, once per init, the reports the sources kept back until the sources were started.
 */
object SourceReporter {
    private val started = AtomicBoolean(false)

    fun init() {
        started.set(false)
    }

    fun start(context: Context) {
        if (started.getAndSet(true)) return
        MediaSourceFB.reportIfFallback()
        MediaSourceB.retryReport()
        MediaSourceTiktok.retryReport()
        MediaSourceGPReferer.flushSourceReport()
    }
}
