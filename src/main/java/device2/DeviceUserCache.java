/*
 * Persists device-identity data in its own preference store: a fingerprint request and a device
 * user record, each serialized to JSON with Gson and saved through setSecureString, plus a
 * collected flag and a last-refresh timestamp. Readers return null for absent or unparsable
 * entries, and writers ignore null. shouldRefresh() both tests and advances the timestamp, which
 * allows a refresh at most once per day.
 */
package device2;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.dordeno.mobile.platform.device.model.DeviceRequest;
import com.dordeno.mobile.platform.device.model.DeviceUserInfo;
import com.elnerex.mobile.component.sharedpref.IVivaSharedPref;
import com.elnerex.mobile.component.sharedpref.VivaSharedPref;

import app.device2.DeviceTracker;

import http.core.HttpCore;

public class DeviceUserCache {

    public static final String storeName = "DordeNoDeviceUser";

    public static final String fingerPrintKey = "finger_print";
    public static final String deviceKey = "device";
    public static final String collectKey = "collect";
    public static final String refreshTimeKey = "DDUI_R_T";

    public IVivaSharedPref prefs;
    public boolean pending = false;

    public DeviceUserCache() {
        prefs = VivaSharedPref.newInstance(HttpCore.getContext(), storeName);
    }

    public void clear() {
        prefs.clear();
    }

    /**
     * Reports only whether the key exists, whatever its value; isCollected() reads the value and
     * defaults to false.
     */
    public boolean hasCollectFlag() {
        return prefs.contains(collectKey);
    }

    /**
     * Returns null when nothing is stored or the JSON cannot be parsed. It catches Throwable and
     * reports the failure through DeviceTracker, while getDeviceInfo() catches only Exception and
     * reports nothing.
     */
    public DeviceRequest getFingerPrint() {
        String value = prefs.getSecureString(fingerPrintKey, null);
        if (TextUtils.isEmpty(value)) return null;

        DeviceRequest cache;
        try {
            cache = new Gson().fromJson(value, DeviceRequest.class);
        } catch (Throwable e) {
            DeviceTracker.reportThrowable(e);
            cache = null;
        }
        return cache;
    }

    public DeviceUserInfo getDeviceInfo() {
        String value = prefs.getSecureString(deviceKey, null);
        if (TextUtils.isEmpty(value)) return null;
        DeviceUserInfo info;
        try {
            info = new Gson().fromJson(value, DeviceUserInfo.class);
        } catch (Exception e) {
            info = null;
        }
        return info;
    }

    public boolean isCollected() {
        return prefs.getBoolean(collectKey, false);
    }

    /**
     * Check-and-set: a true result also stores the current time, so a second call within
     * 24*60*60*1000 = 86,400,000 ms returns false. With nothing stored, the default 0 makes the
     * first call return true.
     */
    public boolean shouldRefresh() {
        long last = prefs.getLong(refreshTimeKey, 0);
        long now = System.currentTimeMillis();
        if (now - last >= 24 * 60 * 60 * 1000) {
            prefs.setLong(refreshTimeKey, now);
            return true;
        }
        return false;
    }


    /**
     * A null request is ignored, so any fingerprint already stored stays in place.
     */
    public void saveFingerPrint(DeviceRequest request) {
        if (request == null)
            return;
        prefs.setSecureString(fingerPrintKey, new Gson().toJson(request));
    }

    public void saveDeviceInfo(DeviceUserInfo deviceInfo) {
        if (deviceInfo == null)
            return;
        prefs.setSecureString(deviceKey, new Gson().toJson(deviceInfo));
    }

    public void setCollected(boolean status) {
        prefs.setBoolean(collectKey, status);
    }

}
