package app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app description sent with every signed request ("n"): package, version and device, as JSON
 * text. Without a context only the device part is known.
 */
public class AppInfoUtils {

    public static String getAppInfo(Context context) {
        JSONObject json = new JSONObject();
        try {
            if (context != null) {
                json.put("packageName", context.getPackageName());
                try {
                    PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                    json.put("versionName", info.versionName);
                    json.put("versionCode", info.getLongVersionCode());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            json.put("osVersion", Build.VERSION.RELEASE);
            json.put("model", Build.MODEL);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
