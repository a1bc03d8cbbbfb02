/*
 * Stateless VidDialog button listener that passes the clicked dialog to the static
 * CloudLoadingActivity.onDialogButtonClick, which decides what the button does.
 */
package com.garvotia.mast.cloudedit;

import com.dordeno.vivashow.dialog.VidDialog;

/**
 *  desc  弹窗按钮回调，转交 CloudLoadingActivity 处理
 */

public final class CloudLoadingDialogActionListener implements VidDialog.ButtonClickListener {
    public CloudLoadingDialogActionListener() {}

    @Override
    public final void onClick(VidDialog dialog) {
        CloudLoadingActivity.onDialogButtonClick(dialog);
    }

    public CloudLoadingDialogActionListener(int i) {}
}
