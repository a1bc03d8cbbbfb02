package com.dordeno.mobile.platform.device.api.model;

/**
 * The server's answer to a device login: the device user id, its digest and when and how it was
 * registered.
 */
public class DeviceResponseData {
    public String duidDigest;
    public long duid;
    public int matchType;
    public long registerDuration;
    public long registerTime;
}
