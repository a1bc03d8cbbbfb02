package com.elnerex.mobile.h5core.util;

import android.os.Build;

/**
 * Status bar helpers of the container.
 */
public final class StatusBarUtil {
    private StatusBarUtil() {
    }

    /** Drawing under a transparent status bar needs API 21. */
    public static boolean isSupportImmersive() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
