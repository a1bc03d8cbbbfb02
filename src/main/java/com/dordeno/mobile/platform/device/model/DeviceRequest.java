/*
 * Plain holder for what a device sends the server: its identifiers, its country code and a
 * deviceInfo text. Callers fill it through the setters and read it back through the getters or the
 * public fields.
 */
package com.dordeno.mobile.platform.device.model;

/**
 * What a device sends to log in or update itself: its identifiers and a JSON description.
 */
public class DeviceRequest {
    public String uuid;
    public String deviceId;
    public String oaid;
    public String idfaId;
    public String utdid;
    public String appsflyerId;
    public String countryCode;
    public String deviceInfo;

    public String getUuid() { return uuid; }
    public void setUuid(String uuid) { this.uuid = uuid; }
    public String getDeviceId() { return deviceId; }
    public void setDeviceId(String deviceId) { this.deviceId = deviceId; }
    public String getOaid() { return oaid; }
    public void setOaid(String oaid) { this.oaid = oaid; }
    public String getIdfaId() { return idfaId; }
    public void setIdfaId(String idfaId) { this.idfaId = idfaId; }
    /**
     * utdid, appsflyerId and deviceInfo have setters but no getters, so they can only be read
     * through their public fields.
     */
    public void setUtdid(String utdid) { this.utdid = utdid; }
    public void setAppsflyerId(String appsflyerId) { this.appsflyerId = appsflyerId; }
    public String getCountryCode() { return countryCode; }
    public void setCountryCode(String countryCode) { this.countryCode = countryCode; }
    public void setDeviceInfo(String deviceInfo) { this.deviceInfo = deviceInfo; }
}
