package com.privatra.lite.video.editor;

/**
 * Wraps App.initEngine as a Runnable; both constructors build identical instances.
 */
public final class EngineInitTask implements Runnable {
    public EngineInitTask() {
    }

    @Override
    public final void run() {
        App.initEngine();
    }

    // The argument is ignored.
    public EngineInitTask(int i) {
    }
}
