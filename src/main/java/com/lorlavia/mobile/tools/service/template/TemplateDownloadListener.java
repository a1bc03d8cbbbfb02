/*
 * Download callbacks: completion with the template and a path, an unzip step, failure with a code
 * and message, and progress as a long.
 */
package com.lorlavia.mobile.tools.service.template;

public interface TemplateDownloadListener {

    void onDownloadComplete(VidTemplate vidTemplate, String path);

    void onUpZip();

    void onDownloadFailed(VidTemplate vidTemplate, int errorCode, String msg);

    void onDownloadProgress(long progress);

}
