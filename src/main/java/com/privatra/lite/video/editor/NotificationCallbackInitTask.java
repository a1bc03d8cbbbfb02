package com.privatra.lite.video.editor;

/**
 * Wraps App.initNotificationCallback as a Runnable; both constructors build identical instances.
 */
public final class NotificationCallbackInitTask implements Runnable {
    public NotificationCallbackInitTask() {
    }

    @Override
    public final void run() {
        App.initNotificationCallback();
    }

    // The argument is ignored.
    public NotificationCallbackInitTask(int i) {
    }
}
