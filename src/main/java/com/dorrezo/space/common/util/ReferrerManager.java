/*
 * Fetches the install referrer from the Play install-referrer service only while none is stored. A
 * stored non-empty value stops any new lookup. Otherwise a client connects asynchronously, and its
 * setup callback saves the referrer through SPUtil and closes the connection. Failures are only
 * logged, so a later call tries again.
 */
package com.dorrezo.space.common.util;

import android.content.Context;
import android.text.TextUtils;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.dorrezo.space.common.util.log.DevLog;

/**
 * Reads the Play install referrer once per install and keeps it in the SDK's preferences
 * (key "referrer").
 */
public final class ReferrerManager {
    public static final String KEY_REFERRER = "referrer";

    private ReferrerManager() {
    }

    public static void getReferrer(Context context) {
        // The async callback holds the application context rather than the caller's, falling back
        // to the given context when there is none.
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (!TextUtils.isEmpty(SPUtil.getString(appContext, KEY_REFERRER))) {
            return;
        }
        // Errors while building or starting the client are caught and logged, so the caller never
        // sees them.
        try {
            final InstallReferrerClient client = InstallReferrerClient.newBuilder(appContext).build();
            client.startConnection(new InstallReferrerStateListener() {
                @Override
                public void onInstallReferrerSetupFinished(int responseCode) {
                    try {
                        if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
                            // Read only after setup reports OK; a null referrer stores nothing, so
                            // the next call looks it up again.
                            ReferrerDetails details = client.getInstallReferrer();
                            if (details != null && details.getInstallReferrer() != null) {
                                SPUtil.putString(appContext, KEY_REFERRER, details.getInstallReferrer());
                            }
                        } else {
                            DevLog.logW("ReferrerManager referrer not available: " + responseCode);
                        }
                    } catch (Throwable t) {
                        DevLog.logW("ReferrerManager read referrer error: " + t.getMessage());
                    } finally {
                        // In finally, so the connection closes alike on success, on an exception
                        // and on a non-OK code.
                        client.endConnection();
                    }
                }

                @Override
                public void onInstallReferrerServiceDisconnected() {
                }
            });
        } catch (Throwable t) {
            DevLog.logW("ReferrerManager start error: " + t.getMessage());
        }
    }
}
