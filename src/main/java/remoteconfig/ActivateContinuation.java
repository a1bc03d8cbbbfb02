/*
 * Used as a success step after a result-less task: then ignores its input and returns the stored
 * config's activate() task, so the chain yields its Boolean.
 */
package remoteconfig;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public final class ActivateContinuation implements SuccessContinuation<Void, java.lang.Boolean> {
    public final FirebaseRemoteConfig config;

    public ActivateContinuation(FirebaseRemoteConfig config) {
        this.config = config;
    }

    @Override
    public Task<java.lang.Boolean> then(Void param) {
        return config.activate();
    }

}
