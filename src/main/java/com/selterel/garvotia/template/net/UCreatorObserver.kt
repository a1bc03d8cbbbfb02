/*
 * Reduces a UCreatorListResponse to one UCreator for an optional RetrofitCallback. A successful
 * reply delivers the first entry of its detail list, and every failure becomes an onError call.
 */
package com.selterel.garvotia.template.net

import io.reactivex.Observer

import com.dordeno.vivashow.entity.UCreator
import com.dordeno.vivashow.entity.UCreatorListResponse
import com.lorlavia.mobile.common.service.RetrofitCallback

import io.reactivex.disposables.Disposable

class UCreatorObserver(private val callback: RetrofitCallback<UCreator>?) : Observer<UCreatorListResponse> {
    override fun onSubscribe(d: Disposable) {

    }

    override fun onNext(response: UCreatorListResponse) {
        if (callback != null) {
            if (response.isSuccess) {
                val userDetailInfoModelList = response.data?.userDetailInfoModelList
                // A null data block or a null or empty list counts as a failure with code 0, even
                // though the reply itself succeeded.
                if (userDetailInfoModelList != null && userDetailInfoModelList.isNotEmpty()) {
                    callback.onSuccess(userDetailInfoModelList[0])
                } else {
                    callback.onError(0, "UCreatorListResponse response.getUserDetailInfoModelList().isEmpty ERROR!!!")
                }
            } else {
                // A reply marked unsuccessful passes its own code and message straight through.
                callback.onError(response.code, response.message)
            }
        }
    }

    override fun onError(e: Throwable) {
        if (callback != null) {
            // Stream errors instead use the fixed code 123.
            callback.onError(123, e.toString())
        }
    }

    override fun onComplete() {
        if (callback != null) {
            callback.onFinish()
        }
    }
}
