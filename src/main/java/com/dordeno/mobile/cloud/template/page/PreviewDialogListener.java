/*
 * Dialog button listener that only dismisses the clicked dialog; the int constructor ignores its
 * argument.
 */
package com.dordeno.mobile.cloud.template.page;

import com.dordeno.vivashow.dialog.VidDialog;

public final class PreviewDialogListener implements VidDialog.ButtonClickListener {
    public PreviewDialogListener() {}

    @Override
    public final void onClick(VidDialog dialog) {
        dialog.dismiss();
    }

    public PreviewDialogListener(int i) {}
}
