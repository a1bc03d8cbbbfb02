/*
 * Tracks which activities are started to tell when the app as a whole moves between foreground and
 * background, and forwards each Android activity lifecycle callback to registered listeners.
 * Started activities are kept as string keys in a set: the first start reports foreground to the
 * app-status listeners, and the set emptying on a stop reports background. The latest created,
 * started or resumed activity is kept behind a soft reference. Both listener lists are
 * copy-on-write, so a loop walks a snapshot even if the list changes during a callback.
 */
package app.dorrezo.sdk;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.dorrezo.space.common.LifeCycleManager;
import com.dorrezo.space.common.util.log.DevLog;

import java.lang.ref.SoftReference;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    public static final String TAG = "o";

    /**
     * Updated on create, start and resume only, so after a pause or stop it can still point at
     * that activity. The soft reference lets it be collected under memory pressure, so get() may
     * return null.
     */
    public SoftReference<Activity> activityRef = null;
    /**
     * A plain HashSet that relies on lifecycle callbacks arriving on one thread. Its size is the
     * count of started activity instances, and duplicate keys collapse.
     */
    public final HashSet<String> startedActivities = new HashSet<>();
    /**
     * Starts as true before any activity has started; after that only postStatus changes it.
     */
    public boolean isForeground = true;
    /**
     * Set true after the first stop and passed to every app-status event. Nothing in this class
     * sets it back to false.
     */
    public boolean wasStopped = false;
    public final List<LifeCycleManager.OnAppStatusChangedListener> appStatusListeners =
            new CopyOnWriteArrayList<>();
    public final List<LifeCycleManager.OnActivityLifecycleCallbacks> lifecycleListeners =
            new CopyOnWriteArrayList<>();

    /**
     * Class name plus identity hash, for example "com.x.MainActivity@1a2b3c", so two live
     * instances of one class normally get separate entries and a recreated activity counts as new.
     * Identity hashes are not guaranteed unique.
     */
    public String activityKey(Activity activity) {
        return activity.getClass().getName() + "@" + System.identityHashCode(activity);
    }

    /**
     * Holder idiom: class initialization creates the single tracker the first time
     * InstanceHolder.instance is read.
     */
    public static class InstanceHolder {
        public static final ActivityLifecycleTracker instance = new ActivityLifecycleTracker();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activityRef = new SoftReference<>(activity);
        for (LifeCycleManager.OnActivityLifecycleCallbacks callbacks : lifecycleListeners) {
            // Null entries in the list are skipped instead of ending the loop with an exception.
            if (callbacks == null) {
                continue;
            }
            callbacks.onActivityCreated(activity, savedInstanceState);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        DevLog.logD(TAG + " onActivityStarted: " + activityKey(activity));
        activityRef = new SoftReference<>(activity);
        // The key is added before the size check, so size 1 means this is the only started
        // activity. For example, start A on an empty set gives size 1 and reports foreground;
        // start B while A is still started gives size 2 and reports nothing.
        startedActivities.add(activityKey(activity));

        if (startedActivities.size() == 1) {
            // App-status listeners hear about foreground before lifecycle listeners get
            // onActivityStarted for the same activity.
            postStatus(activity, true);
        }

        for (LifeCycleManager.OnActivityLifecycleCallbacks callbacks : lifecycleListeners) {
            if (callbacks == null) {
                continue;
            }
            callbacks.onActivityStarted(activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        activityRef = new SoftReference<>(activity);
        for (LifeCycleManager.OnActivityLifecycleCallbacks callbacks : lifecycleListeners) {
            if (callbacks == null) {
                continue;
            }
            callbacks.onActivityResumed(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        for (LifeCycleManager.OnActivityLifecycleCallbacks callbacks : lifecycleListeners) {
            if (callbacks == null) {
                continue;
            }
            callbacks.onActivityPaused(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        DevLog.logD(TAG + "LifecycleCallbacks onActivityStopped: " + activityKey(activity));
        // Removing a key that was never added leaves the set as it was.
        startedActivities.remove(activityKey(activity));

        // Background is reported only when the last started activity stops. With A and B started,
        // stopping A leaves size 1 and reports nothing; stopping B empties the set and reports
        // background.
        if (startedActivities.isEmpty()) {
            postStatus(activity, false);
        }

        for (LifeCycleManager.OnActivityLifecycleCallbacks callbacks : lifecycleListeners) {
            if (callbacks == null) {
                continue;
            }
            callbacks.onActivityStopped(activity);
        }
        // This is set after postStatus, so the first background event still carries false, and
        // every foreground event after that carries true.
        wasStopped = true;
    }

    /**
     * Saved state is neither handled nor forwarded to lifecycle listeners.
     */
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        for (LifeCycleManager.OnActivityLifecycleCallbacks callbacks : lifecycleListeners) {
            if (callbacks == null) {
                continue;
            }
            callbacks.onActivityDestroyed(activity);
        }
    }

    /**
     * Stores the new state, then calls onForeground or onBackground on each app-status listener
     * with the current wasStopped value. Unlike the lifecycle loop, there is no null check here.
     */
    public final void postStatus(Activity activity, boolean isForeground) {
        DevLog.logD(TAG + " postStatus isForeground:" + isForeground + ", Activity: " + activity);
        this.isForeground = isForeground;
        if (!appStatusListeners.isEmpty()) {
            for (LifeCycleManager.OnAppStatusChangedListener listener : appStatusListeners) {
                if (isForeground) {
                    listener.onForeground(activity, wasStopped);
                } else {
                    listener.onBackground(activity, wasStopped);
                }
            }
        }
    }

}
