/*
 * Stateless VidDialog dismiss listener that calls CloudEditActivity.onDialogDismiss each time a
 * dialog it is set on reports dismissal.
 */
package com.garvotia.mast.cloudedit;

import com.dordeno.vivashow.dialog.VidDialog;

/**
 *  desc  弹窗消失回调，转交 CloudEditActivity 处理
 */

public final class CloudEditDismissListener implements VidDialog.DismissListener {
    public CloudEditDismissListener() {}

    @Override
    public final void onDismiss() {
        CloudEditActivity.onDialogDismiss();
    }

    public CloudEditDismissListener(int i) {}
}
