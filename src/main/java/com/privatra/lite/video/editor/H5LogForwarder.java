package com.privatra.lite.video.editor;

import com.elnerex.mobile.h5api.util.H5Log;

/**
 * Passes H5 log lines to App.logInfo, keeping tag and message.
 */
public final class H5LogForwarder implements H5Log.LogListener {
    public H5LogForwarder() {
    }

    @Override
    public final void onLog(String tag, String message) {
        App.logInfo(tag, message);
    }

    // The argument is ignored.
    public H5LogForwarder(int i) {
    }
}
