package com.privatra.lite.video.editor;

/**
 * Wraps App.initBehaviorListener as a Runnable; both constructors build identical instances.
 */
public final class BehaviorListenerInitTask implements Runnable {
    public BehaviorListenerInitTask() {
    }

    @Override
    public final void run() {
        App.initBehaviorListener();
    }

    // The argument is ignored.
    public BehaviorListenerInitTask(int i) {
    }
}
