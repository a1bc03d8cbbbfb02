/*
 * A long-click listener that holds one SmaatoSdkBrowserActivity and passes that activity and the
 * pressed view to the activity's static method a.
 */
package browser.consumers;

import android.view.View;

import com.smaato.sdk.core.browser.SmaatoSdkBrowserActivity;

public final class ActivityLongClickListener implements View.OnLongClickListener {
    public final SmaatoSdkBrowserActivity activity;

    public ActivityLongClickListener(SmaatoSdkBrowserActivity smaatoSdkBrowserActivity) {
        this.activity = smaatoSdkBrowserActivity;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        SmaatoSdkBrowserActivity.a(this.activity, view);
        // Returning true marks the long click as consumed, so Android does no further long-press
        // handling for this view.
        return true;
    }
}
