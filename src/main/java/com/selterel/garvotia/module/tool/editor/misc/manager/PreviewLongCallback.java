/*
 * Kotlin one-argument function that ignores its argument and calls onEngineReady on the stored
 * TemplatePreviewLauncher with the stored PreviewCallback, returning Unit. Both values are fixed
 * at construction, so each invocation repeats the same call.
 */
package com.selterel.garvotia.module.tool.editor.misc.manager;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import com.selterel.garvotia.module.tool.editor.misc.preview.PreviewCallback;

public final class PreviewLongCallback implements Function1 {
    public final TemplatePreviewLauncher owner;
    public final PreviewCallback previewCallback;

    public PreviewLongCallback(TemplatePreviewLauncher templatePreviewLauncher, PreviewCallback previewCallback) {
        this.owner = templatePreviewLauncher;
        this.previewCallback = previewCallback;
    }

    @Override
    public final Object invoke(Object obj) {
        owner.onEngineReady(previewCallback);
        return Unit.INSTANCE;
    }
}
