package com.dorrezo.space.common.util;

import android.app.Activity;
import android.app.Application;

import appcontext.AppContextHolder;

/**
 * The SDK's access to the host application, and whether an activity is gone.
 */
public final class ContextUtils {

    private ContextUtils() {
    }

    /**
     * The host application; null before the app has set it.
     */
    public static Application getApplication() {
        return AppContextHolder.getApplication();
    }

    /**
     * The host's current activity as the lifecycle tracker last saw it; null when there is none.
     */
    public static Activity getActivity() {
        return com.dorrezo.space.common.LifeCycleManager.getActivity();
    }

    /**
     * True for a null activity or one that is finishing or destroyed.
     */
    public static boolean isDestroyed(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}
