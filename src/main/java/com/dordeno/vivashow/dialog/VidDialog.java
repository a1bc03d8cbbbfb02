/*
 * Common contract for these dialogs: showing through a FragmentManager, dismissing with an
 * optional callback, and listener types for dismissal and button clicks.
 */
package com.dordeno.vivashow.dialog;

import androidx.fragment.app.FragmentManager;

public interface VidDialog {

    default boolean isShow() {
        return false;
    }

    void show(FragmentManager fm);

    void dismiss();

    void dismiss(Runnable run);

    void setOnDissmissListener(DismissListener listener);

    interface DismissListener {
        void onDismiss();
    }

    interface ButtonClickListener {
        void onClick(VidDialog dialog);
    }
}
