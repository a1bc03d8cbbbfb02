package com.dordeno.vivashow.lib.ad.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach

fun countDownByFlow(max: Int, scope: CoroutineScope, onTick: (Int) -> Unit, onFinish: (() -> Unit)? = null): Job {
    return flow {
        // Emit max..0, one second apart, with no wait after the last value
        for (num in max downTo 0) {
            emit(num)
            // With max 3 this emits 3, 2, 1, 0 over three seconds, giving max + 1 ticks.
            if (num != 0) delay(1000)
        }
    }.flowOn(Dispatchers.Main)
        .onEach { onTick(it) }
        .onCompletion { cause -> if (cause == null) onFinish?.invoke() }
        .launchIn(scope)
}

/**
 * 定时毫秒
 * @param timeMills Long
 * @param scope CoroutineScope
 * @param callbacks (() -> Unit)?
 * @return Job
 */
fun countDownByFlowLong(timeMills: Long, scope: CoroutineScope, callbacks: (() -> Unit)? = null): Job {
    return flow {
        // timeMills is in milliseconds.
        delay(timeMills)
        emit(timeMills)
    }.flowOn(Dispatchers.Main)
        .onCompletion { cause -> if (cause == null) callbacks?.invoke() }
        .launchIn(scope)
}
