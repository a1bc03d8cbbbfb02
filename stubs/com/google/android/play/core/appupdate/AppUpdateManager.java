// Stand-in for Play Core in-app update (com.google.android.play:app-update, Google Maven only, not
// Maven Central). This host has no Play Store, so there is never an update: called members only.
package com.google.android.play.core.appupdate;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.install.InstallStateUpdatedListener;

public interface AppUpdateManager {
    Task<AppUpdateInfo> getAppUpdateInfo();

    Task<Void> completeUpdate();

    boolean startUpdateFlowForResult(AppUpdateInfo appUpdateInfo,
                                     ActivityResultLauncher<IntentSenderRequest> activityResultLauncher,
                                     AppUpdateOptions options);

    void registerListener(InstallStateUpdatedListener listener);

    void unregisterListener(InstallStateUpdatedListener listener);
}
