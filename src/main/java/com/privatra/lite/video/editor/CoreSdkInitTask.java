package com.privatra.lite.video.editor;

/**
 * Wraps App.initCoreSdk as a Runnable; both constructors build identical instances.
 */
public final class CoreSdkInitTask implements Runnable {
    public CoreSdkInitTask() {
    }

    @Override
    public final void run() {
        App.initCoreSdk();
    }

    // The argument is ignored.
    public CoreSdkInitTask(int i) {
    }
}
