/*
 * Forwards success, error and the upstream Disposable to the emitter in the wrapper's singlePair,
 * tying RequestProxy's subscription to the caller's Single. singlePair must be non-null.
 */
package com.dordeno.mobile.platform.lifecycle

import com.dordeno.mobile.platform.httpcore.BaseResponse
import com.dordeno.mobile.platform.lifecycle.RequestProxy.EmitterWrapper
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

class ForegroundSingleObserver<T : BaseResponse>(val wrapper: EmitterWrapper<T>) :
    SingleObserver<T> {

    override fun onSuccess(t: T) {
        wrapper.singlePair!!.first.onSuccess(t)
    }

    override fun onError(e: Throwable) {
        wrapper.singlePair!!.first.onError(e)
    }

    override fun onSubscribe(disposable: Disposable) {
        wrapper.singlePair!!.first.setDisposable(disposable)
    }
}
