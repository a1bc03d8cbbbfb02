/*
 * Starts suspend lambdas on the calling thread without dispatching. Each then either resumes a
 * completion continuation or completes a ScopeCoroutine and returns its outcome. The three public
 * starters go through startDirect, which reports a throw with resumeWithException and a finished
 * value with resume. Two of the starters also install the completion's thread context around the
 * start and restore it afterwards. The ScopeCoroutine variants go through completeUndispatched,
 * which passes the block's result to makeCompletingOnce and turns the resulting state into a
 * return value, COROUTINE_SUSPENDED or a thrown cause. The file-level suppression permits use of
 * internal kotlinx.coroutines members.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.COMPLETING_ALREADY
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.unboxState

/**
 * Runs the block in the current thread with the completion's context installed.
 */
public fun <T> (suspend () -> T).startUndispatched(completion: Continuation<T>) {
    startDirect(completion) { actualCompletion ->
        val context = actualCompletion.context
        // The previous value is kept so the finally block can restore the thread's context even
        // when starting the block throws.
        val oldValue = updateThreadContext(context, null)
        try {
            startCoroutineUninterceptedOrReturn(actualCompletion)
        } finally {
            restoreThreadContext(context, oldValue)
        }
    }
}

/**
 * Runs the block with a receiver in the current thread with the completion's context installed.
 */
public fun <R, T> (suspend R.() -> T).startUndispatched(receiver: R, completion: Continuation<T>) {
    startDirect(completion) { actualCompletion ->
        val context = actualCompletion.context
        val oldValue = updateThreadContext(context, null)
        try {
            startCoroutineUninterceptedOrReturn(receiver, actualCompletion)
        } finally {
            restoreThreadContext(context, oldValue)
        }
    }
}

/**
 * Same as startUndispatched, but the thread context is left untouched, so the block starts under
 * whatever the calling thread already has.
 */
public fun <T> (suspend () -> T).startCoroutineUnintercepted(completion: Continuation<T>) {
    startDirect(completion) { actualCompletion ->
        startCoroutineUninterceptedOrReturn(actualCompletion)
    }
}

/**
 * Invokes the block and resumes the completion with its result or failure,
 * unless the block suspended.
 */
internal inline fun <T> startDirect(completion: Continuation<T>, block: (Continuation<T>) -> Any?) {
    // A throw from the block is reported to the completion and ends the call, so the completion is
    // not resumed a second time below.
    val value = try {
        block(completion)
    } catch (e: Throwable) {
        completion.resumeWithException(e)
        return
    }
    // COROUTINE_SUSPENDED means the block will resume the completion itself later; any other value
    // is already its final result.
    if (value !== COROUTINE_SUSPENDED) {
        @Suppress("UNCHECKED_CAST")
        completion.resume(value as T)
    }
}

/**
 * shouldThrow accepts every exception here, so any failure recorded in the final state is rethrown
 * to the caller.
 */
internal fun <T, R> ScopeCoroutine<T>.startUndispatchedOrReturn(
    receiver: R,
    block: suspend R.() -> T
): Any? =
    completeUndispatched({ true }) {
        block.startCoroutineUninterceptedOrReturn(receiver, this)
    }

/**
 * Like [startUndispatchedOrReturn], but a timeout of this very coroutine does not rethrow.
 */
internal fun <T, R> ScopeCoroutine<T>.startUndispatchedOrReturnIgnoringTimeout(
    receiver: R,
    block: suspend R.() -> T
): Any? =
    completeUndispatched({ e -> !(e is TimeoutCancellationException && e.coroutine === this) }) {
        block.startCoroutineUninterceptedOrReturn(receiver, this)
    }

internal inline fun <T> ScopeCoroutine<T>.completeUndispatched(
    shouldThrow: (Throwable) -> Boolean,
    startBlock: () -> Any?
): Any? {
    // A throw while starting is wrapped as CompletedExceptionally so that it takes the same
    // completion path as a normal result.
    val result = try {
        startBlock()
    } catch (e: Throwable) {
        CompletedExceptionally(e)
    }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    // The returned state can differ from result: it may hold a failure even when the block
    // returned normally.
    val state = makeCompletingOnce(result)
    // Children are still running: the coroutine will complete later
    if (state === COMPLETING_ALREADY) return COROUTINE_SUSPENDED
    return if (state is CompletedExceptionally) {
        when {
            // If shouldThrow rejects the cause, as for this coroutine's own timeout, a failure of
            // the block itself is still thrown. Otherwise the block's normal result is returned
            // even though the state is exceptional.
            shouldThrow(state.cause) -> throw state.cause
            result is CompletedExceptionally -> throw result.cause
            else -> result
        }
    } else {
        state.unboxState()
    }
}
