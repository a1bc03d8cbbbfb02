/*
 * then ignores the task it is handed and returns the stored task's result cast to
 * FirebaseRemoteConfigInfo; getResult throws if that task has not completed successfully.
 */
package remoteconfig;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigInfo;

public final class ConfigInfoContinuation implements Continuation {
    public final com.google.android.gms.tasks.Task task;

    public ConfigInfoContinuation(com.google.android.gms.tasks.Task task) {
        this.task = task;
    }

    @Override
    public final Object then(com.google.android.gms.tasks.Task task) {
        return (FirebaseRemoteConfigInfo) this.task.getResult();
    }

}
