package com.dordeno.mobile.platform.device;

import app.device2.DeviceLoginManager;

/**
 * Told when a device login succeeds; then the device description is reported (at most once a day,
 * as DeviceLoginManager checks).
 */
public class DeviceReportManager {
    public static volatile DeviceReportManager instance;

    public static DeviceReportManager getInstance() {
        if (instance == null) {
            synchronized (DeviceReportManager.class) {
                if (instance == null) {
                    instance = new DeviceReportManager();
                }
            }
        }
        return instance;
    }

    public void onDeviceLogin() {
        DeviceLoginManager.getInstance().reportDeviceInfoLater();
    }
}
