/*
 * Passes each task a ThreadPoolExecutor refuses, with that executor, to
 * TaskPoolHelper.discardOnRejected; the int constructor ignores its argument.
 */
package com.dordeno.vivashow.task;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

public final class DiscardRejectHandler implements RejectedExecutionHandler {
    public DiscardRejectHandler() {}

    @Override
    public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
        TaskPoolHelper.discardOnRejected(r, executor);
    }

    public DiscardRejectHandler(int i) {}
}
