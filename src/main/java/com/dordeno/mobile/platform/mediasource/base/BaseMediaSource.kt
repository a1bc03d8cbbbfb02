/*
 * Base for attribution sources: the manager assigns sharedPref and then calls init, and subclasses
 * schedule another fetch through retry or retryDelayed.
 */
package com.dordeno.mobile.platform.mediasource.base

import android.content.Context
import com.dordeno.mobile.platform.mediasource.AttributionStore
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

abstract class BaseMediaSource(val context: Context) {
    lateinit var sharedPref: AttributionStore
    var retryCount : Int = 0
    var maxRetry: Int = 5

    abstract fun init()

    abstract fun fetch()

    fun retry() {
        retryDelayed(5000)
    }

    fun retryDelayed(mills : Long) {
        // With maxRetry 5, attempts launch at counts 0 to 5, six in all; the count rises only
        // after the delay.
        if (retryCount > maxRetry) return
        GlobalScope.launch {
            delay(mills)
            retryCount++
            fetch()
        }
    }
}
