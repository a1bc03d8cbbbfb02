/*
 * Sets or clears the translucent-status flag on an activity's window and, where the window class
 * offers a setExtraFlags method, switches its dark status-bar mode through reflection. Both public
 * entry points ask for a translucent bar.
 */
package com.dordeno.vivashow.wiget;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarUtil2 {

    public static void setStatusBarLight(Activity activity) {
        applyStatusBarFlags(activity, true,false);
    }

    public static void setStatusBarDark(Activity activity,boolean dark) {
        applyStatusBarFlags(activity, true,dark);
    }

    public static boolean isSupported() {
        return true;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void applyStatusBarFlags(Activity activity, boolean isTransparent, boolean dark) {
        Window window = activity.getWindow();

        WindowManager.LayoutParams attrs = window.getAttributes();
        if (isTransparent) {
            attrs.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        } else {
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
        // Flags changed on the attributes object take effect only once they are set back on the
        // window.
        window.setAttributes(attrs);

        // MIUI-specific dark status bar flag, set through reflection
        Class clazz = window.getClass();
        try {
            Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            int darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            // The dark-mode flag is always the second argument and is the first only when dark is
            // true. If the class, field or method is missing, the Throwable is ignored and only
            // the translucent flag applies.
            extraFlagField.invoke(window, dark ? darkModeFlag : 0, darkModeFlag);
        } catch (Throwable ignored) {}
    }
}
