/*
 * Debug plugin that opens an input dialog and stores an integer typed by the user in
 * ExportErrorConfig.mockErrCode. The dialog view is built from OpenUrlDialog, shown in an
 * AlertDialog, and closed only after a valid number has been stored.
 */
package com.selterel.vidbox.plugin;

import android.app.AlertDialog;
import android.view.View;

import com.dordeno.vivashow.config.ExportErrorConfig;

import debug.ui2.OpenUrlDialog;

import plugin.Plugin;

public class PrjExpErrMockPlugin extends Plugin {

    public PrjExpErrMockPlugin() {
        super(0);
    }

    @Override
    public void onInit() {

    }

    @Override
    public String getKey() {
        return "PrjExpErrMockPlugin";
    }

    @Override
    public String getTitle() {
        return "导出错误模拟";
    }

    @Override
    public void onStart() {
        // The context must be set before buildView is called.
        OpenUrlDialog dialog = new OpenUrlDialog(0);
        dialog.context = getContext();
        View view = dialog.buildView();
        AlertDialog show = new AlertDialog.Builder(getContext()).setView(view).show();
        // The listener is attached after the dialog is shown; it captures show so it can dismiss
        // it. For example, input " 42 " stores 42.
        dialog.listener = text -> {
            // Input must be an integer after trimming; other text keeps the code and the dialog.
            int mockErrCode;
            try {
                mockErrCode = Integer.parseInt(text.trim());
            } catch (NumberFormatException e) {
                return;
            }
            // Stored in a static field, so it holds until it is set again or the process ends.
            ExportErrorConfig.mockErrCode = mockErrCode;
            show.dismiss();
        };
    }

    @Override
    public void onStop() {

    }
}
