/*
 * Acts as a no-argument Kotlin function whose invoke returns the result of
 * DownloadViewModel.loadDownloadConfig(); neither constructor keeps any state.
 */
package com.selterel.garvotia.module.tool.editor.misc.viewmodel;

import kotlin.jvm.functions.Function0;

public final class DownloadViewModelProvider implements Function0<Object> {
    public DownloadViewModelProvider() {
    }

    @Override
    public final Object invoke() {
        return DownloadViewModel.loadDownloadConfig();
    }

    public DownloadViewModelProvider(int unused) {
    }
}
