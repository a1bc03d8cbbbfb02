/*
 * Contract for an editor panel placed into a supplied parent ViewGroup, with a showing state.
 */
package com.selterel.garvotia.module.tool.editor.misc.panel;

import android.view.ViewGroup;

import org.jetbrains.annotations.NotNull;

/**
 * 编辑器面板接口
 *
 */
public interface EditorPanel {
    boolean isShowing();
    void show(@NotNull ViewGroup parent);
    void dismiss();
}
