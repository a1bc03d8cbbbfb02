/*
 * Click listener that dismisses the ExportChooseDialog it was built with; ExportChooseDialog
 * attaches one to its bg_view, so a tap there closes it.
 */
package com.selterel.garvotia.module.tool.editor.misc.dialog;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
    public final ExportChooseDialog dialog;

    public DismissClickListener(ExportChooseDialog exportChooseDialog) {
        this.dialog = exportChooseDialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
