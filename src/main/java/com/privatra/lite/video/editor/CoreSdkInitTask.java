package com.privatra.lite.video.editor;

import appcontext.AppContextHolder;

/**
 * Wraps App.initHttpCore (the core HTTP SDK) as a Runnable; both constructors build identical instances.
 */
public final class CoreSdkInitTask implements Runnable {
    public CoreSdkInitTask() {
    }

    @Override
    public final void run() {
        ((App) AppContextHolder.getApplication()).initHttpCore();
    }

    // The argument is ignored.
    public CoreSdkInitTask(int i) {
    }
}
