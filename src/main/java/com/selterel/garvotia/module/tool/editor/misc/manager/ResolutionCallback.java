package com.selterel.garvotia.module.tool.editor.misc.manager;

/**
 * Callback for choosing a resolution: the selected progress, confirmation, and setting a progress
 * value.
 */
public interface ResolutionCallback {
    void onSelected(int progress);

    void onConfirmed();

    void setResolution(int progress);
}
