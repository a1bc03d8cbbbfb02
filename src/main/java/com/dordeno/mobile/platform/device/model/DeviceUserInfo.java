package com.dordeno.mobile.platform.device.model;

import android.os.Build;

/**
 * The login a device got from the server, kept in DeviceUserCache.
 */
public class DeviceUserInfo {
    /** Digest form of the device user id. */
    public String deviceId;
    public long duid;
    public String zoneCode;
    public long lastRequestTime;
    public String deviceModel;
    public int matchType;
    public long registerDuration;
    public long registerTime;

    public static String getDeviceModel() {
        return Build.MODEL;
    }
}
