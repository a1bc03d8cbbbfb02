/*
 * Success step that discards a fetch response and returns an already completed task with a null
 * result, turning a fetch chain into Task<Void>.
 */
package remoteconfig;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;

public final class FetchResponseContinuation implements SuccessContinuation<ConfigFetchHandler.FetchResponse, Void> {

    public FetchResponseContinuation() {
    }

    // 参数未使用
    public FetchResponseContinuation(int i) {
    }

    @Override
    public Task<Void> then(ConfigFetchHandler.FetchResponse fetchResponse) {
        return Tasks.forResult(null);
    }
}
