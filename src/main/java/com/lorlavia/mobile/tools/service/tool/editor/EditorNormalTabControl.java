/*
 * Tab controller for the normal editor, keyed by its eight-value TabType enum.
 */
package com.lorlavia.mobile.tools.service.tool.editor;

public interface EditorNormalTabControl extends EditorBaseTabControl<EditorNormalTabControl.TabType> {
    enum TabType {
        Close,
        Theme,
        Filter,
        Music,
        Sticker,
        SubtitleControl,
        TrimCrop,
        Cover
    }

}
