/*
 * A Runnable that only calls the static App.noopCallback each time it runs.
 */
package com.privatra.lite.video.editor;

public final class NoopCallbackTask implements Runnable {
    public NoopCallbackTask() {
    }

    @Override
    public final void run() {
        App.noopCallback();
    }

    public NoopCallbackTask(int i) {
    }
}
