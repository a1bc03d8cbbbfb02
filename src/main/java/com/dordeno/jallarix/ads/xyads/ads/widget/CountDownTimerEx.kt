package com.dordeno.jallarix.ads.xyads.ads.widget

import androidx.lifecycle.LifecycleCoroutineScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CountDownTimerEx(
    private var remainingTime: Long,
    private val tickInterval: Long,
    private val lifecycleScope: LifecycleCoroutineScope
) {

    private var job: Job? = null
    private var tickListener: ((Long) -> Unit)? = null
    private var finishListener: (() -> Unit)? = null
    private var pauseStartTime: Long = 0L
    private var paused = false

    /**
     * Each step lasts tickInterval ms, and a shorter final step covers the rest. For example, 2500
     * with a tickInterval of 1000 gives 1000, 1000, 500. A tickInterval of zero or less gives one delay
     * for the whole remainder.
     */
    private fun getNextInterval() = if (tickInterval > 0 && remainingTime >= tickInterval) tickInterval else remainingTime

    fun cancel() {
        job?.cancel()
    }

    fun pause() {
        println("CountDownTimerEx === pause => $remainingTime")
        // pauseStartTime is nonzero only while a delay is running, so only the elapsed part of the
        // current step is deducted.
        if (pauseStartTime > 0) {
            val currentTime = System.currentTimeMillis()
            remainingTime -= currentTime - pauseStartTime
        }
        job?.cancel()
        paused = true
    }

    fun resume() {
        println("CountDownTimerEx === resume => $remainingTime")
        // This guard keeps a resume without a pause from launching a second job.
        if (!paused)return
        paused = false
        // A countdown that already ran to completion is not started again.
        if (remainingTime <= 0 && job?.isCancelled == false) return
        // Round the remaining time up to a whole second.
        remainingTime = (remainingTime+999)/1000*1000
        start()
    }

    fun setFinishListener(listener: () -> Unit) {
        finishListener = listener
    }

    fun setTickListener(listener: (Long) -> Unit) {
        tickListener = listener
    }

    fun start() {

        job = lifecycleScope.launch(Dispatchers.Main) {

            // The first tick reports the starting value before any delay.
            tickListener?.invoke(remainingTime)

            while (remainingTime > 0) {
                val interval = getNextInterval()
                pauseStartTime = System.currentTimeMillis()
                println("CountDownTimerEx === start interval => $remainingTime")
                delay(interval)
                println("CountDownTimerEx === end interval => $remainingTime")
                // This is cleared so that a pause after this step completes does not deduct the
                // time again.
                pauseStartTime = 0
                remainingTime -= interval
                tickListener?.invoke(remainingTime)
            }

            println("CountDownTimerEx === finish")

            finishListener?.invoke()
        }
    }
}
