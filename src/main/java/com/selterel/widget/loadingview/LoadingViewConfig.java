/*
 * Holds global static settings read by CommonLoadingView: the layout resource, where 0 falls back
 * to the default, and the visibility listener. Values are read when each view is created or shown,
 * so changes affect later dialogs.
 */
package com.selterel.widget.loadingview;

import androidx.annotation.LayoutRes;

public class LoadingViewConfig {

    @LayoutRes
    public static int layoutRes;

    public static LoadingViewListener listener;

    public static int getLayoutRes() {
        return layoutRes;
    }

    public static LoadingViewListener getListener() {
        return listener;
    }

    public static void setLayoutRes(@LayoutRes int layoutRes) {
        LoadingViewConfig.layoutRes = layoutRes;
    }

    public static void setListener(LoadingViewListener listener) {
        LoadingViewConfig.listener = listener;
    }

    /**
     * Told true on each dialog resume and false on dismissal.
     */
    public interface LoadingViewListener {
        void onVisibilityChanged(CommonLoadingView fragment, boolean visible);
    }

}
