// Stand-in for Play Core feature delivery (com.google.android.play:feature-delivery, Google Maven
// only, not Maven Central). This host has no Play Store: no module is installed and an install
// request fails at once. Called members only.
package com.google.android.play.core.splitinstall;

import java.util.List;

public class SplitInstallSessionState {
    private final int sessionId;
    private final int status;
    private final List<String> moduleNames;

    public SplitInstallSessionState(int sessionId, int status, List<String> moduleNames) {
        this.sessionId = sessionId;
        this.status = status;
        this.moduleNames = moduleNames;
    }

    public int sessionId() {
        return sessionId;
    }

    /** A SplitInstallSessionStatus value (6 = FAILED). */
    public int status() {
        return status;
    }

    public List<String> moduleNames() {
        return moduleNames;
    }
}
