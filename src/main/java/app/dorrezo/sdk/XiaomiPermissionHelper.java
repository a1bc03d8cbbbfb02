package app.dorrezo.sdk;

import android.content.Context;
import android.content.Intent;

/**
 * Opens MIUI's per-app permission editor; falls back to the app's system settings page.
 */
public final class XiaomiPermissionHelper {

    private XiaomiPermissionHelper() {
    }

    public static void openPermissionEditor(Context context) {
        try {
            Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("extra_pkgname", context.getPackageName());
            context.startActivity(intent);
        } catch (Exception e) {
            AppActions.openAppSettings(context);
        }
    }
}
