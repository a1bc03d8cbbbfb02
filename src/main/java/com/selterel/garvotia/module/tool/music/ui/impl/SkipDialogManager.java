/*
 * Builds a SkipDialog on the first show and reuses it afterwards. The listener is kept so it
 * reaches the dialog whether it is set before or after the dialog exists. The other calls do
 * nothing until a dialog exists.
 */
package com.selterel.garvotia.module.tool.music.ui.impl;

import android.app.Activity;

import music.ui.DialogView;

public class SkipDialogManager implements DialogView {
    public SkipDialog dialog;
    public Activity activity;
    public SkipDialog.Listener listener;

    public SkipDialogManager(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isShown() {
        if (dialog != null){
            return dialog.isShown();
        }
        return false;
    }

    public void setListener(SkipDialog.Listener listener) {
        this.listener = listener;
        if (dialog != null){
            dialog.setListener(listener);
        }
    }

    /**
     * activity is cleared only when a dialog has already been created.
     */
    @Override
    public void destroy() {
        if (dialog != null){
            dialog.destroy();
            this.activity = null;
        }
    }

    @Override
    public void dismiss() {
        if (dialog != null){
            dialog.dismiss();
        }
    }

    @Override
    public void show() {
        // The dialog is built on the first show and reuses the activity passed to the constructor.
        if (dialog == null){
            dialog = new SkipDialog(activity);
            dialog.setListener(listener);
        }
        dialog.show();
    }

}
