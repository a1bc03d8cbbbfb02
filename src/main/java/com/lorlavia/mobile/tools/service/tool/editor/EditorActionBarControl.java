/*
 * Sets the action bar's mode and its current and total progress values.
 */
package com.lorlavia.mobile.tools.service.tool.editor;

public interface EditorActionBarControl {
    void setType(Type type);

    void setProgress(int progress);

    void setTotalProgress(int totalProgress);

    enum Type {
        HasProgress, NoProgress, Gone
    }
}
