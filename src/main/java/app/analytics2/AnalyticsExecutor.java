package app.analytics2;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

// The pool sizes and keep-alive time are fixed; only the unit and the queue are passed on.
public final class AnalyticsExecutor extends ThreadPoolExecutor {
    public AnalyticsExecutor(FirebaseAnalytics analytics, int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue) {
        // At most one worker thread runs. With no core threads, it stops after 30 idle units of
        // unit.
        super(0, 1, 30L, unit, workQueue);
    }
}
