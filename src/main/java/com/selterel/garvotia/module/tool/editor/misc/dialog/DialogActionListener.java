/*
 * Callback contract that a dialog uses to report confirm, cancel and retry actions.
 */
package com.selterel.garvotia.module.tool.editor.misc.dialog;

public interface DialogActionListener {
    void onConfirm();

    void onCancel();

    void onRetry();
}
