// Stand-in for Google Play services' availability check (play-services-base, not on Maven Central).
// This host has no Google Play services, so the answer is always SERVICE_MISSING.
package com.google.android.gms.common;

import android.content.Context;

public class GoogleApiAvailability {
    public static final int SERVICE_MISSING = 1;
    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        return SERVICE_MISSING;
    }
}
