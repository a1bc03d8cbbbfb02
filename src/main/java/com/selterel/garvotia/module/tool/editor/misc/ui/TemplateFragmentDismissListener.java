/*
 * Calls the static TemplateVVCEditorFragment.emptyBackAction each time the dialog is dismissed.
 * The int constructor's argument is ignored.
 */
package com.selterel.garvotia.module.tool.editor.misc.ui;

import com.dordeno.vivashow.dialog.VidDialog;

public final class TemplateFragmentDismissListener implements VidDialog.DismissListener {
    public TemplateFragmentDismissListener() {}

    @Override
    public final void onDismiss() {
        TemplateVVCEditorFragment.emptyBackAction();
    }

    public TemplateFragmentDismissListener(int i) {}
}
