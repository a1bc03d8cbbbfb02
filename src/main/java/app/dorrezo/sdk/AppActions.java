package app.dorrezo.sdk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import com.dorrezo.space.common.util.log.DevLog;

import org.json.JSONObject;

/**
 * Small actions the offerwall pages ask for: the app's settings page, opening a URL (optionally
 * in one given app), and passing on an event a page pushes.
 */
public final class AppActions {

    private AppActions() {
    }

    public static void openAppSettings(Context context) {
        try {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", context.getPackageName(), null));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            DevLog.logW("AppActions openAppSettings error: " + e.getMessage());
        }
    }

    /** Opens url with ACTION_VIEW, in packageName when given; false when nothing could open it. */
    public static boolean openUrl(Context context, String url, String packageName) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (!TextUtils.isEmpty(packageName)) {
                intent.setPackage(packageName);
            }
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            DevLog.logW("AppActions openUrl error: " + e.getMessage());
            return false;
        }
    }

    /**
     * An event a page pushed: a JSON event ({"eid":..,"data":..}) or a bare event name, passed on
     * through {@link EventReporter} for the placement.
     */
    public static void report(int type, String pid, String event) {
        try {
            JSONObject json = event.trim().startsWith("{") ? new JSONObject(event) : new JSONObject().put("eid", event);
            json.put("type", type);
            EventReporter.reportEvent(pid, json);
        } catch (Exception e) {
            DevLog.logW("AppActions report error: " + e.getMessage());
        }
    }
}
