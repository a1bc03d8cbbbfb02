/*
 * Holds back requests while the app is in the background. Subscribing to a wrapped Observable or
 * Single while foreground is false only queues an EmitterWrapper, and the real subscription
 * happens when onAppForeground drains the queue. The volatile flag and the concurrent queue are
 * shared by the lifecycle callbacks and the enqueue methods, and dispatch links each source to the
 * caller's emitter. foreground starts false and only registerLifecycleObserver's callbacks change
 * it, so every wrapped request stays queued until that observer reports foreground.
 */
package com.dordeno.mobile.platform.lifecycle

import androidx.lifecycle.ProcessLifecycleOwner
import app.cache.CacheManager
import app.cache.CacheModel
import com.dordeno.mobile.platform.httpcore.BaseResponse
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import java.util.concurrent.ConcurrentLinkedQueue
import scheduler.MainSchedulerProvider

class RequestProxy {
    //当前是否处于前台
    @Volatile
    private var foreground = false
    //处于后台时暂存的请求，回到前台后再依次发起
    private val pendingRequests = ConcurrentLinkedQueue<EmitterWrapper<out BaseResponse>>()

    data class RequestModel<T> @JvmOverloads constructor(
        val registerForeground: Boolean = true,
        val cacheModel: CacheModel<T>? = null
    )

    /**
     * Code here fills exactly one pair: first is the caller's emitter and second is the source
     * that dispatch subscribes.
     */
    data class EmitterWrapper<T : BaseResponse>(
        val observablePair: Pair<ObservableEmitter<T>, Observable<T>>? = null,
        val singlePair: Pair<SingleEmitter<T>, Single<T>>? = null
    )

    /**
     * The observer is created and added to the process lifecycle inside MainSchedulerProvider's
     * schedule block, and each call adds another observer.
     */
    fun registerLifecycleObserver() {
        MainSchedulerProvider.getInstance().schedule {
            val lifecycleObserver = object : ForegroundRequestObserver() {
                override fun onAppBackground() {
                    foreground = false
                }

                override fun onAppForeground() {
                    foreground = true
                    // Drains the whole queue. The per-item catch keeps one failing dispatch from
                    // stopping the rest, and poll hands each wrapper to only one of the draining
                    // loops.
                    while (!pendingRequests.isEmpty()) {
                        try {
                            val wrapper = pendingRequests.poll()
                            dispatch(wrapper)
                        } catch (e: Exception) {
                        }
                    }
                }
            }
            val owner = ProcessLifecycleOwner.get()
            owner.lifecycle.addObserver(lifecycleObserver)
        }
    }

    private fun dispatchPendingWhileForeground() {
        // Stops when the queue is empty or the app goes back to the background, leaving the rest
        // for the next onAppForeground.
        while (foreground) {
            val wrapper = pendingRequests.poll() ?: break
            try {
                dispatch(wrapper)
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Runs on each subscription to a toForegroundObservable result. In the background the request
     * is stored behind Observable.just(true).flatMap, and in the foreground it is subscribed at
     * once.
     */
    private fun <T : BaseResponse> enqueueObservable(
        emitter: ObservableEmitter<T>,
        requestObservable: Observable<T>
    ) {
        if (!foreground) {
            pendingRequests.add(
                EmitterWrapper(
                    observablePair = Pair(
                        emitter,
                        Observable.just(true)
                            .flatMap(ForegroundSwitchMapper<T, Any>(requestObservable))
                    )
                )
            )
            // The app may have come to the foreground after the check above; start what is queued.
            dispatchPendingWhileForeground()
        } else {
            dispatch(EmitterWrapper(observablePair = Pair(emitter, requestObservable)))
        }


    }

    /**
     * Same flow as enqueueObservable, for Single.
     */
    private fun <T : BaseResponse> enqueueSingle(
        emitter: SingleEmitter<T>,
        requestSingle: Single<T>
    ) {
        if (!foreground) {
            pendingRequests.add(
                EmitterWrapper(
                    singlePair =
                    Pair(
                        emitter,
                        Single.just(true)
                            .flatMap(ForegroundSingleMapper<T, Any>(requestSingle))
                    )
                )

            )
            // The app may have come to the foreground after the check above; start what is queued.
            dispatchPendingWhileForeground()
        } else {
            dispatch(EmitterWrapper(singlePair = Pair(emitter, requestSingle)))
        }
    }

    /**
     * Nothing is queued or requested until the returned Observable is subscribed, and each
     * subscriber gets its own emitter and its own subscription to requestObservable.
     */
    fun <T : BaseResponse> toForegroundObservable(requestObservable: Observable<T>): Observable<T> {
        return Observable.create(ObservableOnSubscribe<T> { emitter ->
            enqueueObservable(emitter, requestObservable)

        })
    }

    fun <T : BaseResponse> toForegroundSingle(requestSingle: Single<T>): Single<T> {
        return Single.create(SingleOnSubscribe<T> { emitter: SingleEmitter<T> ->
            enqueueSingle(
                emitter,
                requestSingle
            )
        })
    }

    fun <T : BaseResponse> withForegroundObservable(requestObservable: Observable<T>): Observable<T> {
        //使用默认的请求配置
        return applyObservableModel(requestObservable, RequestModel())
    }

    /**
     * A null model returns the request untouched. Otherwise the request, wrapped for the
     * foreground or not, goes to CacheManager.cacheRequest with the model's possibly null
     * cacheModel.
     */
    fun <T : BaseResponse> applyObservableModel(
        requestObservable: Observable<T>,
        requestModel: RequestModel<T>?
    ): Observable<T> {
        if (requestModel == null) return requestObservable
        return CacheManager.cacheRequest(
            if (requestModel.registerForeground) toForegroundObservable(
                requestObservable
            ) else requestObservable,
            requestModel.cacheModel
        )
    }


    fun <T : BaseResponse> withForegroundSingle(requestSingle: Single<T>): Single<T> {
        return applySingleModel(requestSingle, true)
    }

    /**
     * Singles have no cache step, so only the foreground choice applies.
     */
    fun <T : BaseResponse> applySingleModel(
        requestSingle: Single<T>,
        registerForeground: Boolean
    ): Single<T> {
        return if (registerForeground)
            toForegroundSingle(
                requestSingle
            ) else requestSingle
    }

    /**
     * Subscribes whichever pair is set, using an observer that forwards results and the Disposable
     * to the caller's emitter.
     */
    private fun <T : BaseResponse> dispatch(wrapper: EmitterWrapper<T>) {
        wrapper.observablePair?.let {
            it.second.subscribe(ForegroundObserver(wrapper))
        }
        wrapper.singlePair?.let {
            it.second.subscribe(ForegroundSingleObserver(wrapper))
        }
    }

}
