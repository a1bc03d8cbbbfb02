/*
 * Callable that runs FirebaseRemoteConfig.i on the config given at construction, then returns
 * null.
 */
package remoteconfig;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.concurrent.Callable;

public final class ConfigInitCallable implements Callable {
    public final FirebaseRemoteConfig config;

    public ConfigInitCallable(FirebaseRemoteConfig config) {
        this.config = config;
    }

    @Override
    public final Object call() {
        FirebaseRemoteConfig.i(config);
        return null;
    }
}
