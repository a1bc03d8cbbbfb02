/*
 * Callback with a single no-argument method, which TemplatePreviewView's engine checks receive to
 * report completion.
 */
package com.selterel.garvotia.module.tool.editor.misc.preview;

public interface PreviewCallback {
    void onComplete();
}
