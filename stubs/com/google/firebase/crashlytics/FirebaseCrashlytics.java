// Stand-in for Firebase Crashlytics' com.google.firebase.crashlytics.FirebaseCrashlytics (Firebase
// is not on Maven Central). Only the members the app calls; nothing is sent anywhere: a recorded
// exception goes to the log while collection is enabled.
package com.google.firebase.crashlytics;

import android.util.Log;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private boolean collectionEnabled;

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void setCrashlyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }

    public void recordException(Throwable throwable) {
        if (collectionEnabled && throwable != null) {
            Log.w("FirebaseCrashlytics", "non-fatal", throwable);
        }
    }
}
