/*
 * Keeps a list of weak references to every activity created in the process, so crash handlers can
 * later finish all live activities at once. Lifecycle callbacks keep the list current: creation
 * adds an entry, and destruction or a pause while finishing removes it. Weak references keep the
 * list from holding activities in memory. The static currentActivityName records the simple class
 * name of the most recently resumed activity.
 */
package crash;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    public List<WeakReference<Activity>> activities = new ArrayList<>();

    /**
     * Stays "NONE" until the first activity resumes and is shared by every tracker instance.
     */
    public static String currentActivityName = "NONE";

    /**
     * Skips null slots and references whose activity has been collected; finished activities stay
     * in the list until their pause or destroy callbacks remove them.
     */
    public void finishAll() {
        for (int i = 0; i < activities.size(); i++) {
            WeakReference<Activity> activityRef = activities.get(i);
            if (activityRef == null) {
                continue;
            }
            Activity activity = activityRef.get();
            if (activity != null) {
                activity.finish();
            }
        }
    }

    /**
     * Scans from the end and removes only the first match found, which is the most recently added
     * entry for that activity.
     */
    public final void removeActivity(Activity activity) {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity a = activities.get(i).get();
            if (a == activity) {
                activities.remove(i);
                break;
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(new WeakReference<>(activity));
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        removeActivity(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (activity.isFinishing())
            removeActivity(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (activity != null)
            currentActivityName = activity.getClass().getSimpleName();
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }
}
