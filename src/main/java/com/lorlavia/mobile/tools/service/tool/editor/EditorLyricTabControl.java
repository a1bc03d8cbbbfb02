/*
 * Tab controller for the lyric editor, keyed by its own three-value TabType enum.
 */
package com.lorlavia.mobile.tools.service.tool.editor;

public interface EditorLyricTabControl extends EditorBaseTabControl<EditorLyricTabControl.TabType> {

    enum TabType {
        Close,
        Cover,
        LyricTheme
    }
}
