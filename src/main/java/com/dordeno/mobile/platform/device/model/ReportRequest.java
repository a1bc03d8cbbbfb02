/*
 * Holds a device's info text and an album name, filled through the two setters.
 */
package com.dordeno.mobile.platform.device.model;

public class ReportRequest {
    public String deviceInfo;
    public String albumName;

    public void setDeviceInfo(String deviceInfo) { this.deviceInfo = deviceInfo; }
    public void setAlbumName(String albumName) { this.albumName = albumName; }
}
