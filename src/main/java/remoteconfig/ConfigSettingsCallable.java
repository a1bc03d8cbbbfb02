/*
 * Callable that holds a config and a settings object and, when called, passes both to
 * FirebaseRemoteConfig.a, then returns null rather than any result.
 */
package remoteconfig;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.concurrent.Callable;

public final class ConfigSettingsCallable implements Callable {
    public final FirebaseRemoteConfig config;
    public final FirebaseRemoteConfigSettings settings;

    public ConfigSettingsCallable(FirebaseRemoteConfig config, FirebaseRemoteConfigSettings settings) {
        this.config = config;
        this.settings = settings;
    }

    @Override
    public final Object call() {
        FirebaseRemoteConfig.a(config, settings);
        return null;
    }
}
