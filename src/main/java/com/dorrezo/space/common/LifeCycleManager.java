package com.dorrezo.space.common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.dorrezo.sdk.ActivityLifecycleTracker;

/**
 * The SDK's view of the host's activities: registers the {@link ActivityLifecycleTracker} with the
 * application once, hands out the latest activity, and lets SDK parts listen to lifecycle events.
 */
public final class LifeCycleManager {
    private static volatile boolean registered = false;

    private LifeCycleManager() {
    }

    /** Lifecycle events forwarded by the tracker to SDK listeners. */
    public interface OnActivityLifecycleCallbacks {
        void onActivityCreated(Activity activity, Bundle savedInstanceState);

        void onActivityStarted(Activity activity);

        void onActivityResumed(Activity activity);

        void onActivityPaused(Activity activity);

        void onActivityStopped(Activity activity);

        void onActivityDestroyed(Activity activity);
    }

    /** Foreground and background changes of the whole app. */
    public interface OnAppStatusChangedListener {
        void onForeground(Activity activity, boolean wasStopped);

        void onBackground(Activity activity, boolean wasStopped);
    }

    /** Registers the tracker with the application; later calls do nothing. */
    public static synchronized void registerLifecycleCallback(Application application) {
        if (registered || application == null) {
            return;
        }
        application.registerActivityLifecycleCallbacks(ActivityLifecycleTracker.InstanceHolder.instance);
        registered = true;
    }

    /** The latest created, started or resumed activity, or null when none is known. */
    public static Activity getActivity() {
        ActivityLifecycleTracker tracker = ActivityLifecycleTracker.InstanceHolder.instance;
        Activity activity = tracker.activityRef != null ? tracker.activityRef.get() : null;
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return null;
        }
        return activity;
    }

    public static void addOnActivityLifecycleCallback(OnActivityLifecycleCallbacks callbacks) {
        ActivityLifecycleTracker.InstanceHolder.instance.lifecycleListeners.add(callbacks);
    }

    public static void removeOnActivityLifecycleCallback(OnActivityLifecycleCallbacks callbacks) {
        ActivityLifecycleTracker.InstanceHolder.instance.lifecycleListeners.remove(callbacks);
    }
}
