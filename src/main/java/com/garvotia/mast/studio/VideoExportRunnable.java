/*
 * A Runnable that calls VideoExportViewModel.postTemplateMakeEvent each time it runs.
 */
package com.garvotia.mast.studio;

public final class VideoExportRunnable implements Runnable {

    public VideoExportRunnable() {
    }

    @Override
    public final void run() {
        VideoExportViewModel.postTemplateMakeEvent();
    }

    public VideoExportRunnable(int i) {
    }
}
