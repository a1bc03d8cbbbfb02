// Stand-in for Play Core in-app update (com.google.android.play:app-update, Google Maven only, not
// Maven Central). This host has no Play Store, so there is never an update: called members only.
package com.google.android.play.core.appupdate;

import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;

/** What the store reports about this app's version: here always "no update". */
public class AppUpdateInfo {
    public int updateAvailability() {
        return UpdateAvailability.UPDATE_NOT_AVAILABLE;
    }

    public boolean isUpdateTypeAllowed(int appUpdateType) {
        return false;
    }

    public int installStatus() {
        return InstallStatus.UNKNOWN;
    }

    /** Days since the store first knew of a newer version; null when there is none. */
    public Integer clientVersionStalenessDays() {
        return null;
    }
}
