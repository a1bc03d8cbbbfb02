/*
 * Builds, parses and starts Android intents, using the current activity as context when there is
 * one and the application otherwise.
 */
package app.dorrezo.sdk;

import android.app.Activity;
import android.content.Intent;

import com.dorrezo.space.common.LifeCycleManager;
import com.dorrezo.space.common.util.ContextUtils;
import com.dorrezo.space.common.util.log.DevLog;

public class IntentHelper {
    /**
     * Create Intent
     *
     * @param clazz Class
     * @return Intent
     */
    public static Intent createIntent(Class<?> clazz) {
        Intent intent;
        // Get activity
        Activity activity = ContextUtils.getActivity();
        if (activity != null) {
            intent = new Intent(ContextUtils.getActivity(), clazz);
        } else {
            intent = new Intent(ContextUtils.getApplication(), clazz);
        }
        // NEW_TASK is set because the intent may carry the application context, and starting an
        // activity from a non-activity context requires that flag.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * Convert Uri string to Intent
     *
     * @param uri Uri string
     * @return Intent
     */
    public static Intent parseIntentUri(String uri) {
        try {
            int i = uri.indexOf("%23Intent&");
            if (i != -1) {
                // A percent-encoded marker is turned back into intent-URI form:
                // "x%23Intent&scheme=a&end" becomes "x#Intent;scheme=a;end", since substring(i +
                // 3) skips the three characters of %23 and every & after it becomes ;.
                uri = uri.substring(0, i) + "#" + uri.substring(i + 3).replace('&', ';');
            }
            return Intent.parseUri(uri, Intent.URI_INTENT_SCHEME);
        } catch (Exception e) {
            DevLog.logE("c parseGPIntent error: " + e.getMessage());
            // Any parse failure, including a null uri, is logged and returns null, so callers must
            // check the result.
            return null;
        }
    }

    /**
     * Start Intent
     *
     * @param intent intent
     */
    public static void startIntent(Intent intent) {
        Activity activity = LifeCycleManager.getActivity();
        if (activity != null) {
            activity.startActivity(intent);
        } else {
            // No flags are added here, so on the application-context path the intent must already
            // carry NEW_TASK, as createIntent sets.
            ContextUtils.getApplication().startActivity(intent);
        }
    }
}
