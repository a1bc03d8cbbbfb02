package com.dorrezo.space.code;

import android.app.Application;

import app.dorrezo.sdk.AppMetaData;

/**
 * Loads the host's manifest meta-data once at init, so the ad-id permission switch
 * ("com.dorrezo.space.permission.AD_ID") is known before any id is sent. {@link #flag} is 1 once
 * that has happened.
 */
public class AdPermissionManager {
    public static volatile int flag = 0;

    public static final class InstanceHolder {
        public static final AdPermissionManager INSTANCE = new AdPermissionManager();
    }

    public synchronized void init(Application application) {
        if (flag == 1) {
            return;
        }
        AppMetaData.InstanceHolder.instance.loadMetaData();
        flag = 1;
    }
}
