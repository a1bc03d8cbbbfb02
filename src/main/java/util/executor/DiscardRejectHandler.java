/*
 * Silently drops every task the executor rejects; nothing is logged or rethrown.
 */
package util.executor;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

public final class DiscardRejectHandler implements RejectedExecutionHandler {

    @Override
    public final void rejectedExecution(final Runnable r, final ThreadPoolExecutor executor) {
    }
}
