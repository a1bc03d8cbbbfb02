/*
 * Dialog button listener with no state that passes the clicked VidDialog to
 * TemplateVVCEditorFragment.onDialogClick; the int constructor ignores its argument.
 */
package com.selterel.garvotia.module.tool.editor.misc.ui;

import com.dordeno.vivashow.dialog.VidDialog;

public final class VvcDialogCallback implements VidDialog.ButtonClickListener {
   public VvcDialogCallback() {
   }

   @Override
   public final void onClick(VidDialog it) {
      TemplateVVCEditorFragment.onDialogClick(it);
   }

   public VvcDialogCallback(int i) {
   }
}
