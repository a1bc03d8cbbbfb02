/*
 * Turns a successful ConfigContainer result into a finished Task<Void>: then drops the container
 * and returns an already completed task holding null.
 */
package remoteconfig;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.internal.ConfigContainer;

public final class ConfigContainerContinuation implements SuccessContinuation<ConfigContainer, Void> {

    public ConfigContainerContinuation() {
    }

    // 参数未使用
    public ConfigContainerContinuation(int i) {
    }

    @Override
    public Task<Void> then(ConfigContainer configContainer) {
        return Tasks.forResult(null);
    }
}
