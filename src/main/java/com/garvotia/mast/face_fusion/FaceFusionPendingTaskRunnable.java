/*
 * A Runnable that calls FaceFusionHelper.runPendingTask each time it runs, for example when posted
 * to a handler or executor.
 */
package com.garvotia.mast.face_fusion;

public final class FaceFusionPendingTaskRunnable implements Runnable {

    public FaceFusionPendingTaskRunnable() {
    }

    @Override
    public final void run() {
        FaceFusionHelper.runPendingTask();
    }

    public FaceFusionPendingTaskRunnable(int i) {
    }
}
