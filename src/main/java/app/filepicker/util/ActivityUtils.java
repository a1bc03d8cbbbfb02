/*
 * Null-tolerant lifecycle checks for an Activity, Context or Fragment, each resolving through
 * isActivityAlive when an Activity is involved.
 */
package app.filepicker.util;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

public class ActivityUtils {

    public static boolean isActivityAlive(Activity activity) {
        if (activity == null) {
            return false;
        }

        return !activity.isDestroyed() && !activity.isFinishing();
    }

    public static boolean isContextAlive(Context context) {
        if (context == null) {
            // A null context counts as alive, as does any non-Activity context.
            return true;
        }

        if (context instanceof  Activity) {
            return isActivityAlive(((Activity) context));
        }

        return true;
    }

    public static boolean isFragmentAlive(Fragment fragment) {
        if (fragment == null) {
            // A null fragment counts as alive, but a detached one yields false.
            return true;
        }

        return isActivityAlive(fragment.getActivity());
    }

}
