/*
 * Picks one notch provider from the ROM name when the singleton is built, then setDisplayInNotch
 * adapts a given activity's window to the cutout. From API 28 on, it sets the window's cutout mode
 * and returns there, so the provider is consulted only on older releases.
 */
package com.dorrezo.space.common.notch;

import android.app.Activity;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import app.dorrezo.sdk.NotchHelper;
import app.dorrezo.sdk.NotchScreenProvider;
import app.dorrezo.sdk.OppoNotchProvider;
import app.dorrezo.sdk.RomDetector;

/**
 * Lets the SDK's full-screen pages draw into the display cutout: Android P and later through the
 * window's cutout mode, older vendor ROMs (Xiaomi, vivo, OPPO) through their own notch provider.
 */
public final class NotchScreenManager {
    private static final NotchScreenManager INSTANCE = new NotchScreenManager();

    private final NotchProvider provider;

    /**
     * The ROM is read only once, here. Any ROM name other than the three matched leaves the
     * provider null, so older devices with other ROMs get no adjustment.
     */
    private NotchScreenManager() {
        String rom = RomDetector.getRomInfo().name;
        if ("xiaomi".equals(rom)) {
            provider = new NotchHelper();
        } else if ("vivo".equals(rom)) {
            provider = new NotchScreenProvider();
        } else if ("oppo".equals(rom)) {
            provider = new OppoNotchProvider();
        } else {
            provider = null;
        }
    }

    public static NotchScreenManager getInstance() {
        return INSTANCE;
    }

    public void setDisplayInNotch(Activity activity) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (window != null) {
                WindowManager.LayoutParams params = window.getAttributes();
                // Short-edges lets the window extend into the cutout on the screen's short edges
                // in both orientations. The changed params only take effect once they are passed
                // back through setAttributes.
                params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                window.setAttributes(params);
            }
            return;
        }
        // adaptWindow runs only when the provider reports a notch for this activity.
        if (provider != null && provider.hasNotch(activity)) {
            provider.adaptWindow(activity);
        }
    }
}
