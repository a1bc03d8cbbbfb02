package com.dordeno.vivashow.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import app.log.Logger;

/**
 * The app's shared thread pools: a bounded pool for ordinary background work, a cached pool for
 * short bursts and a scheduler for timed work. A pool that a caller shut down is built again on
 * the next request, so one screen stopping its work does not stop the rest of the app.
 */
public final class TaskPoolHelper {

    private static final String TAG = "TaskPoolHelper";
    private static final int CPU_COUNT = Math.max(2, Runtime.getRuntime().availableProcessors());
    private static final AtomicInteger THREAD_COUNT = new AtomicInteger(1);

    private static ThreadPoolExecutor executor;
    private static ThreadPoolExecutor cacheExecutor;
    private static ThreadPoolExecutor startupExecutor;
    private static ScheduledThreadPoolExecutor scheduledExecutor;

    private TaskPoolHelper() {
    }

    /**
     * Bounded pool: CPU-count core threads, twice that at most, 128 queued tasks; a full queue
     * goes to retryOnRejected.
     */
    public static ThreadPoolExecutor createExecutor() {
        ThreadPoolExecutor pool = new ThreadPoolExecutor(CPU_COUNT, CPU_COUNT * 2, 30L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(128), new TaskThreadFactory(), new RetryRejectHandler());
        pool.allowCoreThreadTimeOut(true);
        return pool;
    }

    /**
     * Cached pool: threads are made on demand, up to 64, and end after 60 s idle; beyond that the
     * caller waits in blockOnRejected.
     */
    public static ThreadPoolExecutor createThreadPool() {
        return new ThreadPoolExecutor(0, 64, 60L, TimeUnit.SECONDS,
                new SynchronousQueue<>(), new TaskThreadFactory(), new BlockingRejectHandler());
    }

    /**
     * Scheduler with two threads; work arriving after shutdown is dropped by discardOnRejected.
     */
    public static ScheduledThreadPoolExecutor createScheduler() {
        return new ScheduledThreadPoolExecutor(2, new TaskThreadFactory(), new DiscardRejectHandler());
    }

    public static synchronized ThreadPoolExecutor getExecutor() {
        if (executor == null || executor.isShutdown()) {
            executor = createExecutor();
        }
        return executor;
    }

    public static synchronized ThreadPoolExecutor getCacheExecutor() {
        if (cacheExecutor == null || cacheExecutor.isShutdown()) {
            cacheExecutor = createThreadPool();
        }
        return cacheExecutor;
    }

    public static synchronized ScheduledThreadPoolExecutor getScheduledExecutor() {
        if (scheduledExecutor == null || scheduledExecutor.isShutdown()) {
            scheduledExecutor = createScheduler();
        }
        return scheduledExecutor;
    }

    /**
     * Home start-up work has a bounded pool of its own, so the splash stopping the shared pool
     * (AdView.shutdownTasks) does not cut it off.
     */
    public static synchronized ExecutorService getStartupExecutor() {
        if (startupExecutor == null || startupExecutor.isShutdown()) {
            startupExecutor = createExecutor();
        }
        return startupExecutor;
    }

    /**
     * Push registration runs on the cached pool, so it never waits behind start-up work.
     */
    public static ExecutorService getPushExecutor() {
        return getCacheExecutor();
    }

    /**
     * Work after a permission change runs on the cached pool.
     */
    public static ExecutorService getPermissionExecutor() {
        return getCacheExecutor();
    }

    public static Thread newThread(Runnable r) {
        Thread thread = new Thread(r, "task-pool-" + THREAD_COUNT.getAndIncrement());
        thread.setDaemon(false);
        thread.setPriority(Thread.NORM_PRIORITY);
        return thread;
    }

    /**
     * A full or shut-down bounded pool hands the task to the cached pool: work handed on after the
     * splash stopped the shared pool (a home request's answer) still runs.
     */
    public static void retryOnRejected(Runnable r, ThreadPoolExecutor pool) {
        getCacheExecutor().execute(r);
    }

    /**
     * The caller waits until a thread of the pool takes the task; a shut-down pool drops it.
     */
    public static void blockOnRejected(Runnable r, ThreadPoolExecutor pool) {
        if (pool.isShutdown()) {
            Logger.d(TAG, "task dropped, pool shut down");
            return;
        }
        try {
            pool.getQueue().put(r);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public static void discardOnRejected(Runnable r, ThreadPoolExecutor pool) {
        Logger.d(TAG, "task discarded");
    }
}
