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
 * @param max Long
 * @param scope CoroutineScope
 * @param onFinish (() -> Unit)?
 * @return Job
 */
fun countDownByFlow(max: Long, scope: CoroutineScope, onFinish: (() -> Unit)? = null): Job {
    return flow {
        // max is in milliseconds.
        delay(max)
        emit(max)
    }.flowOn(Dispatchers.Main)
        .onCompletion { cause -> if (cause == null) onFinish?.invoke() }
        .launchIn(scope)
}
