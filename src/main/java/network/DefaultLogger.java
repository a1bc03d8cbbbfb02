package network;

import android.util.Log;

import app.api.Logger;

/**
 * Logger used by NetRemoteConfig when none is set: writes to logcat, debug lines only when
 * NetRemoteConfig is verbose.
 */
public class DefaultLogger implements Logger {

    public DefaultLogger() {
    }

    public DefaultLogger(int i) {
        this();
    }

    @Override
    public void d(String tag, String msg) {
        if (NetRemoteConfig.getInstance().isVerbose()) {
            Log.d(tag, msg);
        }
    }

    @Override
    public void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
