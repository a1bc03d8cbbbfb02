/*
 * Receives the app's foreground and background switches, with the activity that caused each.
 */
package activitytrack;

import android.app.Activity;

public interface VisibilityListener {

    void onVisibilityChanged(Activity activity, boolean isForeground);
}
