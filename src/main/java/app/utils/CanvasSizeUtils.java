package app.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * Screen facts the canvas size depends on.
 */
public class CanvasSizeUtils {

    /**
     * True when the device shows an on-screen navigation bar, as the framework's
     * config_showNavigationBar says; the emulator's qemu.hw.mainkeys property overrides it.
     */
    public static boolean hasNavigationBar(Context context) {
        boolean hasNavigationBar = false;
        Resources resources = context.getResources();
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            hasNavigationBar = resources.getBoolean(id);
        }
        try {
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            String navBarOverride = (String) systemProperties.getMethod("get", String.class)
                    .invoke(null, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                hasNavigationBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavigationBar = true;
            }
        } catch (Exception e) {
            // the property cannot be read: the resource answer stands
        }
        return hasNavigationBar;
    }
}
