/*
 * Stateless VidDialog button listener that passes the clicked dialog to
 * CloudEditActivity.onDialogButtonClick, so that static method decides what the button does.
 */
package com.garvotia.mast.cloudedit;

import com.dordeno.vivashow.dialog.VidDialog;

/**
 *  desc  弹窗按钮回调，转交 CloudEditActivity 处理
 */

public final class CloudEditDialogActionListener implements VidDialog.ButtonClickListener {
    public CloudEditDialogActionListener() {}

    @Override
    public final void onClick(VidDialog dialog) {
        CloudEditActivity.onDialogButtonClick(dialog);
    }

    public CloudEditDialogActionListener(int i) {}
}
