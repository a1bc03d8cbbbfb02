/*
 * A Runnable that casts the held Application to App and calls initBehaviorListener, so the held
 * Application must be an App instance.
 */
package com.privatra.lite.video.editor;

import appcontext.AppContextHolder;

public final class BehaviorListenerInitTask implements Runnable {
    public BehaviorListenerInitTask() {
    }

    @Override
    public final void run() {
        ((App) AppContextHolder.getApplication()).initBehaviorListener();
    }

    public BehaviorListenerInitTask(int i) {
    }
}
