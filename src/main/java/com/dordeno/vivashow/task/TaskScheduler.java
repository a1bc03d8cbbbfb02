/*
 * Runs posted tasks in order on one HandlerThread and parks that thread after three idle minutes.
 * Each post pushes the shared deadline sleepAtMillis later and reschedules sleepRunnable. When
 * sleepRunnable fires at or past the deadline, it waits on the singleton's monitor, stalling the
 * queue until the next post calls notify.
 */
package com.dordeno.vivashow.task;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;

import app.log.Logger;

/**
 * 统合类。用于任务的串行执行和智眠管理。
 */
public class TaskScheduler {
    public static final String logTag = "TaskManager";

    /**
     * 180,000 ms; for example, a task posted at uptime 10,000 with delay 5,000 sets the deadline
     * to 10,000 + 5,000 + 180,000 = 195,000.
     */
    public static final int idleTimeoutMillis = 60 * 3 * 1000; // 3分钟

    public final Handler handler;

    private long sleepAtMillis;

    public TaskScheduler() {
        HandlerThread ht = new HandlerThread("Task");
        ht.start();
        handler = new Handler(ht.getLooper());
    }

    public static TaskScheduler getInstance() {
        return InstanceHolder.getInstance();
    }

    public void post(Runnable run) {
        postDelayed(run, 0);
    }

    public synchronized void postDelayed(Runnable run, long delayInMillis) {
        if (null == run) {
            return;
        }
        // Wakes the handler thread if sleepRunnable has parked it on the singleton's monitor, so
        // the task posted below can run.
        InstanceHolder.getInstance().notify();
        long sleepAt = SystemClock.uptimeMillis() + delayInMillis + idleTimeoutMillis;
        if (sleepAt > sleepAtMillis) {
            sleepAtMillis = sleepAt;
        }
        // The pending sleep is cancelled so the idle timer restarts from this post. It then fires
        // idleTimeoutMillis after the latest due time of all posted tasks.
        handler.removeCallbacks(sleepRunnable);
        handler.postDelayed(run, delayInMillis);
        handler.postAtTime(sleepRunnable, sleepAtMillis);
    }

    public final Runnable sleepRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (InstanceHolder.getInstance()) {
                // A later post can push the deadline forward; an early run then returns without
                // sleeping.
                if (SystemClock.uptimeMillis() < sleepAtMillis) {
                    return;
                }
                try {
                    Logger.debug(logTag, "[sleep] prepare to sleep");
                    // wait releases the monitor, which lets postDelayed enter and call notify.
                    InstanceHolder.getInstance().wait();
                    Logger.debug(logTag, "[sleep] wake up");
                } catch (InterruptedException e) {
                    Logger.error(logTag, "[sleep]", e);
                }
            }
        }
    };

    public static class InstanceHolder {
        public static final TaskScheduler instance = new TaskScheduler();

        public static TaskScheduler getInstance() {
            return instance;
        }
    }
}
