/*
 * Ties an optional coroutine Job to an Android Lifecycle: after bindLifecycle registers this
 * observer, the owner's destroy event cancels the job and removes the observer again.
 */
package com.garvotia.mast.studio.share

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.Job

class LifecycleBinder(val job: Job? = null) : DefaultLifecycleObserver {
    var lifecycle: Lifecycle? = null
    fun bindLifecycle(lifecycle: Lifecycle) {
        this.lifecycle = lifecycle
        lifecycle.addObserver(this)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        job?.cancel()
        super.onDestroy(owner)
        lifecycle?.removeObserver(this)
    }
}
