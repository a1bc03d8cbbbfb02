// Stand-in for the Facebook Android SDK's FacebookSdk (com.facebook.android:facebook-core): only
// the members the app calls. Initialisation is local here, so the callback runs at once.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private static boolean initialized;

    public interface InitializeCallback {
        void onInitialized();
    }

    public static synchronized void sdkInitialize(Context applicationContext, InitializeCallback callback) {
        initialized = true;
        if (callback != null) {
            callback.onInitialized();
        }
    }

    public static synchronized boolean isInitialized() {
        return initialized;
    }
}
