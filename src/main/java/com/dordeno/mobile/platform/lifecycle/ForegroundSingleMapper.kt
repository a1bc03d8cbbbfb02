/*
 * Ignores its Boolean argument and returns the Single it was built with, as a flatMap step.
 */
package com.dordeno.mobile.platform.lifecycle

import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function

class ForegroundSingleMapper<T, R>(val single: Single<T>) :
    Function<Boolean, SingleSource<out T>> {
    override fun apply(t: Boolean): SingleSource<out T> {
        return single
    }

}
