// Stand-in for Play Core feature delivery (com.google.android.play:feature-delivery, Google Maven
// only, not Maven Central). This host has no Play Store: no module is installed and an install
// request fails at once. Called members only.
package com.google.android.play.core.splitinstall;

import com.google.android.gms.tasks.Task;

import java.util.Set;

public interface SplitInstallManager {
    Set<String> getInstalledModules();

    Task<Integer> startInstall(SplitInstallRequest request);

    void registerListener(SplitInstallStateUpdatedListener listener);

    void unregisterListener(SplitInstallStateUpdatedListener listener);
}
