/*
 * Registers a one-shot MessageQueue.IdleHandler that runs its Runnable the next time the creating
 * thread's queue goes idle, then unregisters itself.
 */
package com.velnonex.idlehandler

import android.os.Looper
import android.os.MessageQueue

class IdleTask : MessageQueue.IdleHandler {

    companion object {
        /**
         * Create a task that should run in the UI idle state.
         */
        fun create(task: Runnable): IdleTask {
            val idleTask = IdleTask()
            idleTask.schedule(task)
            return idleTask
        }
    }

    private var queue: MessageQueue? = null
    private var task: Runnable? = null


    private fun schedule(task: Runnable) {
        this.task = task
        // Looper.myQueue requires a Looper on the current thread. The queue is kept so that cancel
        // removes the handler from that same queue.
        queue = Looper.myQueue()
        queue?.addIdleHandler(this)
    }

    fun cancel() {
        this.task = null
        queue?.removeIdleHandler(this)
    }

    override fun queueIdle(): Boolean {
        task?.run()
        cancel()
        // Returning false also tells MessageQueue to drop this handler, so it runs at most once.
        return false
    }
}
