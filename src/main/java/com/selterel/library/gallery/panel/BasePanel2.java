package com.selterel.library.gallery.panel;

import android.view.ViewGroup;

/**
 * A bottom panel of the capture screen (filter, sticker, beauty), shown inside the panel
 * container; one is open at a time.
 */
public interface BasePanel2 {

    boolean isShowing();

    void setListener(PanelCallback listener);

    void show(ViewGroup parent);

    void dismiss();

    /** Told when the user closes the panel from its title. */
    interface PanelCallback {
        void onDismiss();
    }
}
