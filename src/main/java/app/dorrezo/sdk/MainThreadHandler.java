/*
 * Shares one Handler bound to the main looper for posting work to the UI thread.
 */
package app.dorrezo.sdk;

import android.os.Handler;
import android.os.Looper;

public class MainThreadHandler {
    public final static Handler mainHandler = new Handler(Looper.getMainLooper());
}
