/*
 * Kotlin no-argument function that returns WallpaperDownloadingDialog.obtainDownloadService() each
 * time it is invoked, for code that takes a Function0 supplier.
 */
package com.selterel.garvotia.module.tool.editor.misc.dialog;

import kotlin.jvm.functions.Function0;

public final class WallpaperDownloadingProvider implements Function0 {
    public WallpaperDownloadingProvider() {
    }

    @Override
    public final Object invoke() {
        return WallpaperDownloadingDialog.obtainDownloadService();
    }

    public WallpaperDownloadingProvider(int variant) {
    }
}
