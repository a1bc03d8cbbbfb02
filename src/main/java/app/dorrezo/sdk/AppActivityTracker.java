/*
 * While usage access is granted, a single-thread scheduler checks the foreground app every 10
 * seconds. When that package is in the offer task list, its usage time over the last seven days is
 * reported asynchronously. Screen events from PresentReceiver drive start and stop: unlock or the
 * end of dreaming restarts polling on the shared singleton, and the start of dreaming shuts it
 * down. The check also stops polling by itself when the task list is empty or the screen is off.
 * The executor and trackingTask fields are shared between start, stop and the periodic task.
 */
package app.dorrezo.sdk;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dorrezo.space.common.receiver.PresentReceiver;
import com.dorrezo.space.common.util.ContextUtils;
import com.dorrezo.space.common.util.PermissionUtils;
import com.dorrezo.space.common.util.ScreenUtils;
import com.dorrezo.space.common.util.log.DevLog;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public class AppActivityTracker implements PresentReceiver.OnScreenChangedListener {
    public static final int DEFAULT_VALUE = 0;
    public ScheduledExecutorService executor;
    public ScheduledFuture<?> trackingTask;

    /**
     * Registering here means that the first use of InstanceHolder.INSTANCE also subscribes that
     * instance to screen events.
     */
    public AppActivityTracker() {
        PresentReceiver.addOnAppStatusChangedListener(this);
    }

    /**
     * INSTANCE is built when InstanceHolder is first touched, because the JVM initializes the
     * class lazily.
     */
    public static class InstanceHolder {
        public static final AppActivityTracker INSTANCE = new AppActivityTracker();
    }

    /**
     * Each run performs one check. It returns early at every step whose input is missing, so the
     * next tick simply tries again.
     */
    public class TopAppCheckTask implements Runnable {
        @Override
        public void run() {
            try {
                Application app = ContextUtils.getApplication();
                List<String> taskList = OfferTaskManager.getTaskList();
                // A null or empty list shuts the executor down, not just this run. Polling then
                // resumes only through another startAppActivityTracking call.
                if (taskList == null || taskList.isEmpty()) {
                    stopAppActivityTracking();
                    return;
                }

                String packageName = null;
                // A failure to read the foreground package is treated like having no package: the
                // run ends at the isEmpty check below.
                try {
                    packageName = UsageStatsUtils.getForegroundPackage(app);
                } catch (Exception e) {
                    
                }
                DevLog.logI("\u02bb\u02bd\u02bf\u02c8, ATSRunnable.run top packageName: " + packageName);
                if (TextUtils.isEmpty(packageName)) {
                    return;
                }

                if (!taskList.contains(packageName)) {
                    DevLog.logI("\u02bb\u02bd\u02bf\u02c8, task return, !taskList.contains(): " + packageName);
                    return;
                }

                long time = System.currentTimeMillis();
                // 604800000 ms = 7 × 24 × 3600 × 1000, so the queried window is the seven days
                // ending now, despite the variable name.
                UsageStatsUtils.AppUsageStatsInfo yesterday = UsageStatsUtils.queryUsageTime(app, time - 604800000, time, packageName);

                OfferTaskManager.reportUsageAsync(app, packageName, yesterday.totalTime);

                // The screen check comes after the report, so the last reading is still sent
                // before polling stops.
                if (!ScreenUtils.isScreenOn(app)) {
                    stopAppActivityTracking();
                }
            } catch (Exception e) {
                DevLog.logE("\u02bb\u02bd\u02bf\u02c8, ATSRunnable.run error: " + e.getMessage());
            }

        }
    }

    /**
     * Gives every tracking thread an empty name. The int constructor ignores its argument.
     */
    public static class TrackingThreadFactory implements ThreadFactory {
        public TrackingThreadFactory() {}

        @Override
        public Thread newThread(Runnable runnable) {
            return new Thread(runnable, "");
        }

        public TrackingThreadFactory(int i) {}
    }

    /**
     * Cancels any earlier schedule and starts a new executor that runs TopAppCheckTask immediately
     * and then every 10000 ms.
     */
    public void startAppActivityTracking(Context context) {
        try {
            // Without usage access it returns before touching trackingTask, so any schedule that
            // is already running keeps going.
            if (!PermissionUtils.hasUsagePermission(context)) {
                DevLog.logI("\u02bb\u02bd\u02bf\u02c8, startAppActivityTracking return, no usage permission");
                return;
            }

            ThreadFactory threadFactory = new TrackingThreadFactory(0);

            if (trackingTask != null) {
                // cancel(false) lets a check that is in progress finish rather than interrupting
                // it.
                trackingTask.cancel(false);
            }
            executor = Executors.newSingleThreadScheduledExecutor(threadFactory);
            if (executor != null) {
                trackingTask = executor.scheduleAtFixedRate(new AppActivityTracker.TopAppCheckTask(), 0,
                        10000, TimeUnit.MILLISECONDS);
            }
        } catch (Throwable throwable) {
            DevLog.logW("\u02bb\u02bd\u02bf\u02c8, startAppActivityTracking error: " + throwable.getMessage());
        }
    }

    /**
     * shutdown stops further periodic runs but lets a running check complete. The executor field
     * is kept, and the next start replaces it.
     */
    public void stopAppActivityTracking() {
        try {
            if (executor != null) {
                executor.shutdown();
            }
        } catch (Throwable throwable) {
            DevLog.logW("\u02bb\u02bd\u02bf\u02c8, stopAppActivityTracking error: " + throwable.getMessage());
        }
    }

    @Override
    public void onScreenChanged(String action) {
        if (TextUtils.equals(action, Intent.ACTION_USER_PRESENT)
                || TextUtils.equals(action, Intent.ACTION_DREAMING_STOPPED)) {
            AppActivityTracker.InstanceHolder.INSTANCE.startAppActivityTracking(ContextUtils.getApplication().getApplicationContext());
        } else if (TextUtils.equals(action, Intent.ACTION_DREAMING_STARTED)) {
            AppActivityTracker.InstanceHolder.INSTANCE.stopAppActivityTracking();
        }

    }
}
