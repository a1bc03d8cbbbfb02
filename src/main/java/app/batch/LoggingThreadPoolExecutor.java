/*
 * A ThreadPoolExecutor that behaves like the standard pool but writes a line through Logger
 * whenever the pool passes a Throwable to afterExecute after a task finishes. Each constructor
 * passes its arguments straight to the matching superclass constructor. Pool sizing, queueing,
 * thread creation and rejection therefore work as in ThreadPoolExecutor.
 */
package app.batch;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.log.Logger;

/**
 * LoggingThreadPoolExecutor
 * <p>
 * ThreadPoolExecutor that logs errors after task completion.
 */
public class LoggingThreadPoolExecutor extends ThreadPoolExecutor {
    public LoggingThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit timeUnit,
            BlockingQueue<Runnable> blockingQueue) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, timeUnit, blockingQueue);
    }

    /**
     * Runs on the worker thread right after each task, with the superclass hook called first. The
     * throwable is non-null only when a task given to execute ended by throwing. Work given
     * through submit is wrapped in a Future that captures the exception, so it arrives here as
     * null and is not logged.
     */
    @Override
    public void afterExecute(Runnable runnable, Throwable throwable) {
        super.afterExecute(runnable, throwable);
        if (throwable != null) {
            // Only the throwable's toString, its class name and message, is logged, not its stack
            // trace.
            Logger.log("ThreadPoolExecutor", "afterExecute: " + throwable.toString());
        }
    }

    public LoggingThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit timeUnit,
            BlockingQueue<Runnable> blockingQueue, ThreadFactory threadFactory) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, timeUnit, blockingQueue, threadFactory);
    }

    public LoggingThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit timeUnit,
            BlockingQueue<Runnable> blockingQueue, RejectedExecutionHandler handler) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, timeUnit, blockingQueue, handler);
    }

    public LoggingThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit timeUnit,
            BlockingQueue<Runnable> blockingQueue, ThreadFactory threadFactory, RejectedExecutionHandler handler) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, timeUnit, blockingQueue, threadFactory, handler);
    }

    public LoggingThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit timeUnit,
            BlockingQueue blockingQueue, int unused) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, timeUnit, blockingQueue);
    }
}
