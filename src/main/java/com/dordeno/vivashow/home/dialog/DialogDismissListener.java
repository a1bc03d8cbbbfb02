/*
 * Forwards each dialog dismissal to DialogManager.onCommunitySelectDismiss. Neither constructor
 * keeps any state, so the int argument has no effect.
 */
package com.dordeno.vivashow.home.dialog;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {

    public DialogDismissListener() {
    }

    public DialogDismissListener(int i) {
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        DialogManager.onCommunitySelectDismiss(dialogInterface);
    }
}
