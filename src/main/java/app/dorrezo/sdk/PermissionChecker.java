/*
 * Checks a runtime permission through ContextCompat, logs the name and the result, and returns
 * true only for PERMISSION_GRANTED.
 */
package app.dorrezo.sdk;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.dorrezo.space.common.util.log.DevLog;

public class PermissionChecker {

    public static boolean hasPermission(Context context, String name) {
        boolean granted = ContextCompat.checkSelfPermission(context, name)
                == PackageManager.PERMISSION_GRANTED;
        DevLog.logD("j, Permission: " + name + ", " + granted);
        return granted;
    }
}
