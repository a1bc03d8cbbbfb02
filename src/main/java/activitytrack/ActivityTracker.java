/*
 * Tracks the app's activities and whether any of them is on screen, once getInstance().register or
 * init has added it as the Application's lifecycle callbacks. Each created activity is appended as
 * a weak reference, so the last live entry is the newest one. An entry is dropped when its
 * activity pauses while finishing, or when it is destroyed. A count of started minus stopped
 * activities decides when the app goes to the background, and each switch is sent to every
 * VisibilityListener. The copy-on-write lists can be read or changed while callbacks iterate them.
 */
package activitytrack;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    public static final String TAG = "td.a";

    /**
     * Iterated on each visibility change; copy-on-write iteration lets a listener add or remove
     * listeners from inside its callback without breaking the loop.
     */
    public List<VisibilityListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Weak references let tracked activities be garbage-collected; cleared entries stay in the
     * list until purgeDeadRefs runs.
     */
    public List<WeakReference<Activity>> activities = new CopyOnWriteArrayList<>();

    /**
     * Starts false, so the first launch sends no foreground notice; only a return after a
     * background switch does.
     */
    public boolean inBackground;
    /**
     * Started minus stopped activities. Going from A to B runs B's start (count 2) before A's stop
     * (count 1), so no background switch happens; pressing Home stops the last activity and the
     * count reaches 0.
     */
    public int startedCount = 0;
    public boolean trackLifecycle = false;

    /**
     * The holder class is initialised on the first call, which creates the single shared instance
     * lazily under the JVM's class-initialisation guarantees.
     */
    public static ActivityTracker getInstance() {
        return InstanceHolder.instance;
    }

    public void addListener(VisibilityListener listener) {
        listeners.add(listener);
    }

    public List<WeakReference<Activity>> getActivities() {
        return new ArrayList<>(activities);
    }

    /**
     * Cleared references are purged first, so the last entry is live at that moment; its referent
     * can still be cleared later. Null is returned when nothing is tracked.
     */
    public WeakReference<Activity> getTopActivity() {
        purgeDeadRefs();
        int size = activities.size();
        if (size > 0) {
            return activities.get(size - 1);
        }
        return null;
    }

    /**
     * Unregistering first means repeated calls leave one registration instead of duplicate
     * callbacks.
     */
    public void register(Application application) {
        application.unregisterActivityLifecycleCallbacks(this);
        application.registerActivityLifecycleCallbacks(this);
    }

    public void init(Application application, boolean track) {
        register(application);
        trackLifecycle = track;
    }

    /**
     * End all running activities
     */
    public void finishAll() {
        // Loops over a copy, so removals triggered while finishing don't affect the iteration;
        // cleared references are skipped.
        for (WeakReference<Activity> activityRef : getActivities()) {
            Activity activity = activityRef.get();
            if (activity != null) {
                activity.finish();
            }
        }
    }

    public final void logMessage(@NonNull String msg) {
    }

    /**
     * Listeners run synchronously on the calling thread, in the order they were added.
     */
    public final void notifyVisibility(Activity activity, boolean isVisible) {
        logMessage(activity + " is visible " + isVisible);
        logMessage("Notifying " + listeners.size() + " listeners");
        if (!listeners.isEmpty()) {
            for (VisibilityListener listener : listeners) {
                listener.onVisibilityChanged(activity, isVisible);
            }
        }
    }

    public static class InstanceHolder {
        public static final ActivityTracker instance = new ActivityTracker();
    }

    /**
     * Scans from newest to oldest and removes only the first entry whose referent is this exact
     * instance; entries with cleared referents are left for purgeDeadRefs.
     */
    public final void removeActivity(Activity activity) {
        for (int i = activities.size() - 1; i >= 0; i--) {
            WeakReference<Activity> activityWeakReference = activities.get(i);
            Activity innerActivity = activityWeakReference.get();
            if (innerActivity == activity) {
                activities.remove(i);
                break;
            }
        }
    }

    /**
     * Cleared references are collected first and removed in one removeAll, so the copy-on-write
     * list is copied once instead of once per entry.
     */
    public final void purgeDeadRefs() {
        List<WeakReference<Activity>> deadRefs = new ArrayList<>();
        for (WeakReference<Activity> weakRef : activities) {
            if (weakRef.get() == null) {
                deadRefs.add(weakRef);
            }
        }
        activities.removeAll(deadRefs);
    }

    public void removeListener(VisibilityListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
        logMessage(activity + " -> onActivityCreated()");
        logMessage(activity + " Bundle -> " + bundle);
        activities.add(new WeakReference<>(activity));
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        startedCount++;
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        logMessage(activity + " -> onActivityResumed()");
        // Only a return from the background notifies; resuming one activity while another is
        // already visible changes nothing.
        if (inBackground) {
            inBackground = false;
            notifyVisibility(activity, true);
        }
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        logMessage(activity + " -> onActivityPaused()");
        logMessage(activity + " is finishing >>> " + activity.isFinishing());
        // A finishing activity is dropped now, so getTopActivity stops returning it before
        // onActivityDestroyed; the later removal then finds nothing.
        if (activity.isFinishing()) {
            removeActivity(activity);
        }
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        logMessage(activity + " -> onActivityStopped()");
        boolean wasInBackground = inBackground;
        int count = --startedCount;
        // Checking wasInBackground prevents a second background notice, and the <= 0 test still
        // switches if the count ever goes below zero.
        if (!wasInBackground && count <= 0) {
            inBackground = true;
            notifyVisibility(activity, false);
        }
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {
        logMessage(activity + " -> onActivitySaveInstanceState()");
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        logMessage(activity + " -> onActivityDestroyed()");
        removeActivity(activity);
    }
}
