/*
 * Passes each task a ThreadPoolExecutor refuses, with that executor, to
 * TaskPoolHelper.blockOnRejected; the int constructor ignores its argument.
 */
package com.dordeno.vivashow.task;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

public final class BlockingRejectHandler implements RejectedExecutionHandler {
    public BlockingRejectHandler() {}

    @Override
    public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
        TaskPoolHelper.blockOnRejected(r, executor);
    }

    public BlockingRejectHandler(int i) {}
}
