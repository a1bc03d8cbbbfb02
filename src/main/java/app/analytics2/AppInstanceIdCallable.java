/*
 * Defers one FirebaseAnalytics lookup into a Callable; each call() repeats it on the stored
 * instance.
 */
package app.analytics2;

import androidx.annotation.Nullable;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.concurrent.Callable;

public final class AppInstanceIdCallable implements Callable<Object> {
    public final FirebaseAnalytics analytics;

    public AppInstanceIdCallable(FirebaseAnalytics analytics) {
        this.analytics = analytics;
    }

    @Nullable
    @Override
    public final Object call() throws Exception {
        // Returns zzk()'s value unchanged, which may be null.
        return FirebaseAnalytics.zza(analytics).zzk();
    }
}
