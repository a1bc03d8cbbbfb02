/*
 * Ignores its Boolean argument and returns the Observable it was built with, so a flatMap step
 * emits that Observable's items.
 */
package com.dordeno.mobile.platform.lifecycle

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

class ForegroundSwitchMapper<T, R>(val observable: Observable<T>) :
    Function<Boolean, ObservableSource<out T>> {
    override fun apply(t: Boolean): ObservableSource<out T> {
        return observable
    }
}
