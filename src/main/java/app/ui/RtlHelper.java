/*
 * Reports a right-to-left layout only when an app context is held, the app declares RTL support
 * and the default locale reads right to left; without a context it returns false.
 */
package app.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import appcontext.AppContextHolder;

import java.util.Locale;

public class RtlHelper {
    public static boolean isRtlLayout() {
        Context context = AppContextHolder.context;
        if (context == null) {
            return false;
        }
        // 0x00400000 is ApplicationInfo.FLAG_SUPPORTS_RTL
        return (context.getApplicationInfo().flags & 0x00400000) == 0x00400000
                && TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }
}
