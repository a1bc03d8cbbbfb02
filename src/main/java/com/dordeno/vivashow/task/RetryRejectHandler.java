/*
 * Passes each task a ThreadPoolExecutor refuses, with that executor, to
 * TaskPoolHelper.retryOnRejected; the int constructor ignores its argument.
 */
package com.dordeno.vivashow.task;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

public final class RetryRejectHandler implements RejectedExecutionHandler {
    public RetryRejectHandler() {}

    @Override
    public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
        TaskPoolHelper.retryOnRejected(r, executor);
    }

    public RetryRejectHandler(int i) {}
}
