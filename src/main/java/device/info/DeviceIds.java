/*
 * Reads device identifiers: the Android ID raw and MD5-hashed, the advertising ID with its
 * limit-ad-tracking flag, and the wlan0 MAC address. Every method except hasPhoneStatePermission
 * is static synchronized, so all share the class lock. The hashed ID and the MAC are cached after
 * their first read, whatever its outcome. The advertising info is cached only after its first
 * usable read.
 */
package device.info;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.TextUtils;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GoogleApiAvailability;
import com.dordeno.mobile.platform.viva_setting.TestMediaSource;
import com.dordeno.mobile.platform.viva_setting.SyreTixModel;

import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;

import syretix.SyreTixProvider;

public class DeviceIds {
    private static final String PERMISSION_READ_PHONE_STATE = "android.permission.READ_PHONE_STATE";
    private static final String DEFAULT_MAC = "02:00:00:00:00:00";
    private static String androidIdCache;
    private static String macAddressCache;
    private static String lastAdvertisingId = "";
    private static AdvertisingIdClient.Info adInfoCache;

    public static boolean hasPhoneStatePermission(Context context) {
        return context.checkCallingOrSelfPermission(PERMISSION_READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Reads the value on every call without caching; any failure gives null.
     */
    public static synchronized String getAndroidId(Context context) {
        String cachedAndroidId;
        try {
            cachedAndroidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
        } catch (Throwable th) {
            cachedAndroidId = null;
        }
        return cachedAndroidId;
    }

    public static synchronized String getAndroidIdHashed(Context context) {
        // Computed once: the lowercase MD5 hex of the Android ID, or "" when the ID is empty or
        // reading fails. The "" is cached too, so a failure is not retried.
        if (androidIdCache == null) {
            try {
                String androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
                if (!TextUtils.isEmpty(androidId)) {
                    androidIdCache = Md5Hex.md5(androidId).toLowerCase();
                } else {
                    androidIdCache = "";
                }
            } catch (Throwable th) {
                androidIdCache = "";
            }
        }
        return androidIdCache;
    }

    public static synchronized String getLastAdvertisingId(Context context) {
        return lastAdvertisingId;
    }

    public static synchronized String getAdvertisingId(Context context) {
        TestMediaSource mediaSource;
        AdvertisingIdClient.Info adInfo;
        SyreTixModel settingModel = SyreTixProvider.getSetting(context);
        // A non-empty adid in the mediaSource of the stored setting overrides the device value.
        if (!(settingModel == null || (mediaSource = settingModel.mediaSource) == null || TextUtils.isEmpty(mediaSource.adid))) {
            return settingModel.mediaSource.adid;
        }
        AdvertisingIdClient.Info fetchedInfo = fetchAdvertisingIdInfo(context);
        // An all-zero ID is treated like no ID and gives null.
        if (fetchedInfo == null || "00000000-0000-0000-0000-000000000000".equals(fetchedInfo.getId())) {
            adInfo = null;
        } else {
            adInfo = fetchedInfo;
        }
        return adInfo != null ? adInfo.getId() : null;
    }

    private static synchronized AdvertisingIdClient.Info fetchAdvertisingIdInfo(Context context) {
        AdvertisingIdClient.Info adInfo;
        // The lookup runs only when Play services report success (0). An ID containing "unknown"
        // in any case is not stored, so that case is retried on the next call.
        // getAdvertisingIdInfo blocks while it queries Play services, and on the main thread it
        // throws, which the catch absorbs. While it blocks it holds the class lock, so other
        // DeviceIds calls wait.
        if (adInfoCache == null) {
            try {
                if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == 0) {
                    AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
                    if (!(info == null || info.getId().toLowerCase().contains("unknown"))) {
                        adInfoCache = info;
                    }
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
        adInfo = adInfoCache;
        return adInfo;
    }

    private static synchronized String readWifiMacAddress() {
        String macAddress = DEFAULT_MAC;
        String result;
        try {
            // The first interface named wlan0, in any case, gives its address: bytes 1A 2B become
            // "1A:2B". A wlan0 without a hardware address gives "". No wlan0, or an exception such
            // as from a null interface enumeration, gives DEFAULT_MAC.
            ArrayList<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            int i = 0;
            while (true) {
                if (i >= all.size()) {
                    result = macAddress;
                    break;
                }
                NetworkInterface nif = all.get(i);
                if (nif.getName().equalsIgnoreCase("wlan0")) {
                    byte[] macBytes = nif.getHardwareAddress();
                    if (macBytes == null) {
                        result = "";
                    } else {
                        StringBuilder buf = new StringBuilder();
                        for (byte b : macBytes) {
                            buf.append(String.format("%02X:", new Object[]{Byte.valueOf(b)}));
                        }
                        if (buf.length() > 0) {
                            // Drops the colon left after the last byte.
                            buf.deleteCharAt(buf.length() - 1);
                        }
                        result = buf.toString();
                    }
                    break;
                } else {
                    i++;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            result = macAddress;
        }
        return result;
    }

    public static synchronized String getMacAddress() {
        if (macAddressCache == null) {
            try {
                // Both "" and DEFAULT_MAC end up as "", so callers see one value for no address.
                // The result, even "", is cached for the life of the process.
                String mac = readWifiMacAddress().toUpperCase();
                if (TextUtils.isEmpty(mac)) {
                    mac = "";
                }
                boolean isDefaultMac = TextUtils.equals(mac, DEFAULT_MAC);
                if (isDefaultMac) {
                    mac = "";
                }
                macAddressCache = mac;
            } catch (Throwable th) {
                macAddressCache = "";
            }
        }
        return macAddressCache;
    }

    public static synchronized boolean isAdTrackingLimited(Context context) {
        AdvertisingIdClient.Info info;
        info = fetchAdvertisingIdInfo(context);
        // Missing advertising info counts as not limited.
        return info != null ? info.isLimitAdTrackingEnabled() : false;
    }
}
