/*
 * Wraps kotlinx coroutine builders so a caller picks a dispatcher and an owning scope in one call.
 * The suspend helpers switch context around a block and return its result to the caller. The
 * launch helpers start a new Job and return it. That Job is bound to a LifecycleOwner's
 * lifecycleScope, a ViewModel's viewModelScope or a given CoroutineScope, and it is cancelled when
 * that scope is.
 */
package com.dordeno.vivashow.kotlinext

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 在IO上下文中执行
 * 1、继承父Job的数据；2、和父类的异常处理策略绑定
 * */
suspend fun <T> withIo(block: suspend CoroutineScope.() -> T) =
    withContext(Dispatchers.IO, block)

/**
 * 在子线程Default上下文中执行
 * 1、继承父Job的数据；2、和父类的异常处理策略绑定
 * */
suspend fun <T> withDefault(block: suspend CoroutineScope.() -> T) =
        withContext(Dispatchers.Default, block)

/**
 * 以下是封装的绑定LifecycleOwner.lifecycleScope创建的协程作用域
 * */

fun LifecycleOwner.launchIoOnLifecycle(block: suspend CoroutineScope.() -> Unit) =
        lifecycleScope.launch(Dispatchers.IO) {
            block.invoke(this)
        }

/***
 * 在IO上下文中执行，block抛出的异常交给error回调处理
 */
fun LifecycleOwner.bgIo(block: suspend CoroutineScope.() -> Unit,
                        error: (Throwable) -> Unit) =
    lifecycleScope.launch(Dispatchers.IO) {
        // Only bgIo catches errors, and error runs on the IO thread rather than the main thread.
        // Because Throwable is caught, cancelling the lifecycle scope while block is suspended
        // also reaches error, as a CancellationException.
        try {
            block.invoke(this)
        } catch (e: Throwable) {
            error.invoke(e)
        }
    }

/**
 * 以下是封装的绑定CoroutineScope创建的协程作用域
 * */

fun CoroutineScope.launchIoOn(block: suspend CoroutineScope.() -> Unit) =
        launch(Dispatchers.IO) {
            // The Job belongs to the receiver scope, not to a lifecycle, so it lives exactly as
            // long as that scope does.
            block.invoke(this)
        }

/**
 * 以下是封装的绑定LifecycleOwner.lifecycleScope创建的协程作用域
 * */
fun LifecycleOwner.launchOnLifecycle(block: suspend CoroutineScope.() -> Unit) =
        lifecycleScope.launch {
            // With no dispatcher given, the block runs on lifecycleScope's own dispatcher,
            // Dispatchers.Main.immediate.
            block.invoke(this)
        }



/**
 * 以下是封装的绑定ViewModel.viewModelScope创建的协程作用域
 * */
fun ViewModel.launchOnViewModel(block: suspend CoroutineScope.() -> Unit) =
        viewModelScope.launch {
            // This also runs on viewModelScope's Dispatchers.Main.immediate, and it is cancelled
            // when the ViewModel is cleared.
            block.invoke(this)
        }


/**
 * 在主线程immediate上下文中执行
 * 1、继承父Job的数据；2、和父类的异常处理策略绑定
 * */
suspend fun <T> withMainImmediate(block: suspend CoroutineScope.() -> T) =
        withContext(Dispatchers.Main.immediate, block)

/**
 * 在主线程Main上下文中执行
 * 1、继承父Job的数据；2、和父类的异常处理策略绑定
 * */
fun LifecycleOwner.launchMainOnLifecycle(block: suspend CoroutineScope.() -> Unit) =
    lifecycleScope.launch(Dispatchers.Main) {
        // Dispatchers.Main always dispatches, so even a launch from the main thread starts the
        // block on a later main-loop pass.
        block.invoke(this)
    }

/**
 * Cancelling the caller's scope cancels this Job, and an uncaught exception in block is handled by
 * that scope's rules.
 */
fun CoroutineScope.launchMainOn(block: suspend CoroutineScope.() -> Unit) =
    launch(Dispatchers.Main) {
        block.invoke(this)
    }
