/*
 * Click handler that dismisses the given alert dialog; VidAlertDialog attaches it to its backdrop
 * view when the dialog is cancelable.
 */
package com.dordeno.vivashow.dialog;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    private final VidAlertDialog dialog;

    DismissClickListener(VidAlertDialog dialog) {
        this.dialog = dialog;
    }

    public final void onClick(View it) {
        this.dialog.dismiss();
    }

}
