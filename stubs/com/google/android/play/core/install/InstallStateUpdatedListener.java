// Stand-in for Play Core in-app update (com.google.android.play:app-update, Google Maven only, not
// Maven Central). This host has no Play Store, so there is never an update: called members only.
package com.google.android.play.core.install;

public interface InstallStateUpdatedListener {
    void onStateUpdate(InstallState state);
}
