// Stand-in for Play Core feature delivery (com.google.android.play:feature-delivery, Google Maven
// only, not Maven Central). This host has no Play Store: no module is installed and an install
// request fails at once. Called members only.
package com.google.android.play.core.splitinstall;

public interface SplitInstallStateUpdatedListener {
    void onStateUpdate(SplitInstallSessionState state);
}
