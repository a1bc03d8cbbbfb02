/*
 * Runs Task callbacks either on the main thread through a Handler or on a shared thread pool.
 * Rejected tasks go to DiscardRejectHandler and are dropped.
 */
package util.executor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadDispatcher {
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The queue is unbounded, so ThreadPoolExecutor keeps only the 2 core threads, queues extra
     * tasks instead of growing toward 10, and rejects only after shutdown.
     */
    public final ThreadPoolExecutor executor = new ThreadPoolExecutor(2, 10,
            60, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(),
            new DiscardRejectHandler());

    public static void beforeExecute(final Runnable r, final ThreadPoolExecutor executor) {
    }

    public static void afterExecute(final Runnable r, final ThreadPoolExecutor executor) {
    }

    /**
     * The task runs later on the main looper, not during this call.
     */
    public void postToMain(final Task task) {
        if (mainHandler != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    task.run();
                }
            });
        }
    }

    /**
     * The task runs on a pool thread; once the pool is shut down, tasks are rejected and silently
     * dropped.
     */
    public void execute(final Task task) {
        if (executor != null) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    task.run();
                }
            });
        }
    }

    public interface Task {
        void run();
    }
}
