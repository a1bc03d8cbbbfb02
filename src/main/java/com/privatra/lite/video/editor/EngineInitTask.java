/*
 * A Runnable that casts the held Application to App and calls its initEngine method.
 */
package com.privatra.lite.video.editor;

import appcontext.AppContextHolder;

public final class EngineInitTask implements Runnable {
    public EngineInitTask() {
    }

    @Override
    public final void run() {
        ((App) AppContextHolder.getApplication()).initEngine();
    }

    public EngineInitTask(int i) {
    }
}
