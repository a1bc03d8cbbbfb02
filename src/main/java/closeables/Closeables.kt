/*
 * Provides try-with-resources style helpers. useCloseable runs the block and then calls
 * closeFinally exactly once. closeFinally passes the original exception as cause when the block
 * threw, and null when it did not. AutoCloseable wraps a lambda as a closeable.
 */
package closeables

import androidx.documentfile.provider.a_2
import annotations.InlineOnly

@InlineOnly
@SinceKotlin("2.0")
public inline fun AutoCloseable(crossinline closeAction: () -> Unit): AutoCloseable {
    return object : AutoCloseable {
        override fun close() {
            closeAction()
        }
    }
}

@SinceKotlin("2.0")
public fun placeholder() {}

@PublishedApi
@SinceKotlin("1.2")
internal fun AutoCloseable?.closeFinally(cause: Throwable?) = when {
    // A null receiver is skipped entirely.
    this == null -> {}
    cause == null -> a_2.a(this)
    else ->
        try {
            a_2.a(this)
        } catch (closeException: Throwable) {
            // A failure while closing is attached to the block's exception, so the block's
            // exception is what propagates.
            cause.addSuppressed(closeException)
        }
}

@InlineOnly
@SinceKotlin("1.2")
public inline fun <T : AutoCloseable?, R> T.useCloseable(block: (T) -> R): R {
    var closed = false
    try {
        return block(this)
    } catch (e: Throwable) {
        // Setting the flag stops the finally block from running closeFinally a second time.
        closed = true
        this.closeFinally(e)
        throw e
    } finally {
        if (!closed) {
            this.closeFinally(null)
        }
    }
}
