/*
 * Show and hide callbacks, each annotated to be invoked on the main thread.
 */
package app.callback;

import androidx.annotation.MainThread;

public interface MainThreadListener {
    @MainThread
    void onShow();

    @MainThread
    void onHide();
}
