/*
 * A Runnable that casts the held Application to App and calls initNotificationCallback, so that
 * Application must be an App.
 */
package com.privatra.lite.video.editor;

import appcontext.AppContextHolder;

public final class NotificationCallbackInitTask implements Runnable {
    public NotificationCallbackInitTask() {
    }

    @Override
    public final void run() {
        ((App) AppContextHolder.getApplication()).initNotificationCallback();
    }

    public NotificationCallbackInitTask(int i) {
    }
}
