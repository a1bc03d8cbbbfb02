/*
 * Behaves like FetchResponseContinuation: then discards the FetchResponse and returns a completed
 * task holding null, so only the earlier step's success or failure carries on.
 */
package remoteconfig;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;

public final class FetchResponseDiscardContinuation implements SuccessContinuation<ConfigFetchHandler.FetchResponse, Void> {

    public FetchResponseDiscardContinuation() {
    }

    // 参数未使用
    public FetchResponseDiscardContinuation(int i) {
    }

    @Override
    public Task<Void> then(ConfigFetchHandler.FetchResponse fetchResponse) {
        return Tasks.forResult(null);
    }
}
