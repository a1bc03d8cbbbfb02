/*
 * While the owning lifecycle is resumed, polls the chat presenter every 3 seconds and reloads page
 * 1. It reloads only when the latest item is not solved and its upload state flag is not 1.
 * ON_RESUME starts an interval stream and ON_PAUSE disposes it. An optional ActiveChecker can skip
 * single ticks.
 */
package com.dordeno.moblie.component.feedback.detail

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class ChatMsgPollingMgr(dataCenter: FeedbackChatPresenter) : LifecycleObserver {

    private val pollIntervalSeconds: Long = 3
    private var pollingDisposable: Disposable? = null
    private var dataCenter: FeedbackChatPresenter
    private var checker: ActiveChecker? = null

    init {
        this.dataCenter = dataCenter
    }

    interface ActiveChecker {
        fun isActive(): Boolean
    }

    fun setChecker(callback: ActiveChecker) {
        this.checker = callback
    }

    private fun refreshIfIdle() {
        // A missing checker does not block polling. Only an explicit false skips the tick.
        if (checker?.isActive() == false) return
        val lastItem = dataCenter.latestItem ?: return
        val uploadState = lastItem.uploadState
        if (!lastItem.solved && uploadState.stateFlag != 1) {
            dataCenter.loadPage(1, false)
        }
    }

    fun startPolling() {
        // Flowable.interval emits on RxJava's computation scheduler, so refreshIfIdle runs off the
        // main thread. The first tick comes 3 seconds after start.
        pollingDisposable = Flowable.interval(pollIntervalSeconds,
            TimeUnit.SECONDS)
            .doOnNext {
                refreshIfIdle()
            }
            .subscribe()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        startPolling()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        // Clearing the field after disposing lets the next ON_RESUME start a fresh stream.
        pollingDisposable?.let {
            it.dispose()
            pollingDisposable = null
        }
    }
}
