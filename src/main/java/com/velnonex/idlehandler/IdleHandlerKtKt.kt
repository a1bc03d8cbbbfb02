/*
 * Bridges coroutines to idle scheduling. awaitIdle suspends until the main thread's message queue
 * next goes idle, then resumes with true.
 */
@file:JvmName("IdleHandlerKtKt")

package com.velnonex.idlehandler

import android.os.Looper
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine

fun CancellableContinuation<Boolean>.createIdleHandler(): IdleTask { return postResumeOnIdle() }

/**
 * If the continuation was cancelled before the queue went idle, the Runnable returns without
 * resuming it.
 */
fun CancellableContinuation<Boolean>.postResumeOnIdle(): IdleTask { return IdleHandlerKt.idleOnMain(Runnable { if (isCancelled) return@Runnable; resumeWith(Result.success(true)) }) }

suspend fun awaitIdle(): kotlin.Boolean {
    var handler: IdleTask? = null
    return suspendCancellableCoroutine {
        val t = Thread.currentThread()
        val l = Looper.getMainLooper()
        // idleOnMain throws off the main thread, so other threads post the registration through
        // Dispatchers.Main. The handler is then assigned later, so a cancellation that arrives
        // before that post runs finds null and cancels nothing.
        if (t != l.thread) Dispatchers.Main.dispatch(it.context, (Runnable {handler = it.postResumeOnIdle()})) else handler = it.postResumeOnIdle()
        it.invokeOnCancellation {
            handler?.cancel()
        }
    }
}
