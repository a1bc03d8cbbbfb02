/*
 * Forwards each event it receives to the emitter in the wrapper's observablePair, so
 * RequestProxy's subscription feeds the caller's Observable. Passing the Disposable on lets the
 * caller's dispose reach the request. observablePair must be non-null.
 */
package com.dordeno.mobile.platform.lifecycle

import com.dordeno.mobile.platform.httpcore.BaseResponse
import com.dordeno.mobile.platform.lifecycle.RequestProxy.EmitterWrapper
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class ForegroundObserver<T : BaseResponse> (val wrapper : EmitterWrapper<T>) : Observer<T> {

    override fun onNext(t: T) {
        wrapper.observablePair!!.first.onNext(t)
    }

    override fun onComplete() {
        wrapper.observablePair!!.first.onComplete()
    }

    override fun onError(e: Throwable) {
        wrapper.observablePair!!.first.onError(e)
    }

    override fun onSubscribe(disposable: Disposable) {
        wrapper.observablePair!!.first.setDisposable(disposable)
    }
}
