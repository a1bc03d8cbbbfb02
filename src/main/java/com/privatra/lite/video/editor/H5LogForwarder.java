package com.privatra.lite.video.editor;

import com.elnerex.mobile.h5api.util.H5Log;

import app.log.Logger;

/**
 * Passes H5 log lines to Logger.info, as App's H5Log listener does, keeping tag and message.
 */
public final class H5LogForwarder implements H5Log.LogListener {
    public H5LogForwarder() {
    }

    @Override
    public final void onLog(String tag, String message) {
        Logger.info(tag, message);
    }

    // The argument is ignored.
    public H5LogForwarder(int i) {
    }
}
