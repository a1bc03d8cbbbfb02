/*
 * Listener for an export job, reporting progress and a finished, failed or cancelled outcome.
 */
package com.lorlavia.mobile.tools.service.editor;

public interface EditorExportListener {

    void exportFinished(ExportResultBean result);

    void exportProgress(int current);

    void exportFailed(int code, String message);

    void exportCancel();
}
