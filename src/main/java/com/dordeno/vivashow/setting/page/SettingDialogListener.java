/*
 * Dialog button callback that hands the clicked VidDialog to SettingActivity.dismissDialog and
 * keeps no state of its own.
 */
package com.dordeno.vivashow.setting.page;

import com.dordeno.vivashow.dialog.VidDialog;

public final  class SettingDialogListener implements VidDialog.ButtonClickListener {
    public SettingDialogListener() {}

    @Override
    public final void onClick(VidDialog vidDialog) {
        SettingActivity.dismissDialog(vidDialog);
    }

    public SettingDialogListener(int i) {}
}
