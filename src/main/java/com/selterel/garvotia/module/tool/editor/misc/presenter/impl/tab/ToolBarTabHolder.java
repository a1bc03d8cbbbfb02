/*
 * Plain holder pairing a tab's view with its editor toolbar; both fields start out null.
 */
package com.selterel.garvotia.module.tool.editor.misc.presenter.impl.tab;

import android.view.View;

import com.lorlavia.mobile.tools.service.tool.editor.EditorBaseToolBar;

public class ToolBarTabHolder {
    public View view;
    public EditorBaseToolBar toolBar;
}
