/*
 * Wraps one shared scheduled pool of four threads named "dorrezo-worker". execute runs a task once
 * a thread is free; schedule runs it after the delay and returns a future that can cancel it.
 */
package com.dorrezo.space.common.util;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * One background pool for the Dorrezo SDK's work: immediate and delayed tasks.
 */
public final class ExecutorUtils {
    private static final ScheduledExecutorService EXECUTOR = Executors.newScheduledThreadPool(4, runnable -> {
        Thread thread = new Thread(runnable, "dorrezo-worker");
        // Daemon threads do not on their own keep the JVM from exiting.
        thread.setDaemon(true);
        return thread;
    });

    private ExecutorUtils() {
    }

    public static void execute(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }

    public static ScheduledFuture<?> schedule(Runnable runnable, long delay, TimeUnit unit) {
        return EXECUTOR.schedule(runnable, delay, unit);
    }
}
