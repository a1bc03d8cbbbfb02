/*
 * Relays each SearchTemplateRespExt, any error and completion to an optional RetrofitCallback, and
 * records the last response it delivered.
 */
package com.selterel.garvotia.template.net

import io.reactivex.Observer

import com.lorlavia.mobile.common.service.RetrofitCallback

import io.reactivex.disposables.Disposable

class SearchTemplateRespObserver(private val callback: RetrofitCallback<SearchTemplateRespExt>?) :
    Observer<SearchTemplateRespExt> {
    var lastResponse: SearchTemplateRespExt? = null

    override fun onSubscribe(d: Disposable) {}

    override fun onNext(t: SearchTemplateRespExt) {
        if (callback != null) {
            callback.onSuccess(t)
            // Set only after onSuccess returns and only when a callback exists, so without a
            // callback it stays null.
            lastResponse = t
        }
    }

    override fun onError(e: Throwable) {
        // Errors carry the fixed code 123 and the throwable's toString text.
        callback?.onError(123, e.toString())
    }

    override fun onComplete() {
        callback?.onFinish()
    }

}
