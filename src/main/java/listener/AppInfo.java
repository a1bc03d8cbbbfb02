package listener;

import android.content.Context;
import android.text.TextUtils;

import com.dordeno.jallarix.common.UserBehaviorLog;
import com.dordeno.mobile.platform.device.model.DeviceUserInfo;

import java.util.HashMap;
import java.util.Locale;

import app.config3.AppPackageUtils;
import app.config3.PreferenceHelper;
import app.device2.DeviceApi;
import app.device2.DeviceEventListener;
import appcontext.AppContextHolder;
import entry.ProjectEntry;

/**
 * The app's view of its device user: the device login of DeviceLoginManager (through DeviceApi)
 * plus install and launch times. Listeners hear 1 when a stored login is confirmed and 2 when the
 * server logged the device in.
 */
public class AppInfo implements DeviceEventListener {
    public static volatile AppInfo instance;

    public static final ListenerRegistry registry = new ListenerRegistry();
    /** When the device registration first reported back; -1 until then. */
    public static volatile long initTime = -1L;

    public static AppInfo getInstance() {
        if (instance == null) {
            synchronized (AppInfo.class) {
                if (instance == null) {
                    AppInfo created = new AppInfo();
                    ProjectEntry entry = new ProjectEntry();
                    DeviceUserInfo info = DeviceApi.getUserInfo();
                    entry.title = info != null && !TextUtils.isEmpty(info.zoneCode) ? info.zoneCode : getCountryCode();
                    entry.path = getCountryCode();
                    entry.source = created;
                    DeviceApi.setConfig(entry);
                    instance = created;
                }
            }
        }
        return instance;
    }

    @Override
    public void onEventData(String event, HashMap<String, String> data) {
        UserBehaviorLog.onKVEvent(event, data);
    }

    @Override
    public void onResult(int source) {
        if (initTime < 0) {
            initTime = System.currentTimeMillis();
        }
        registry.dispatchProgress(source);
    }

    public static Context context() {
        return AppContextHolder.getContext();
    }

    /** Registers the device (or confirms its stored login); listeners hear the result. */
    public static void requestDeviceId() {
        getInstance();
        DeviceApi.setEnabled(true);
    }

    public static void addListener(ProgressListener listener) {
        registry.addListener(listener);
    }

    public static void removeListener(ProgressListener listener) {
        registry.removeListener(listener);
    }

    public static DeviceUserInfo userInfo() {
        getInstance();
        return DeviceApi.getUserInfo();
    }

    /** Digest form of the device user id; "" before the device is logged in. */
    public static String getDeviceId() {
        DeviceUserInfo info = userInfo();
        return info == null || info.deviceId == null ? "" : info.deviceId;
    }

    /** The device user id; 0 before the device is logged in. */
    public static long getDeviceIdNotDigest() {
        DeviceUserInfo info = userInfo();
        return info == null ? 0L : info.duid;
    }

    /** When the server registered this device; -1 when not known. */
    public static long getRegisterTime() {
        DeviceUserInfo info = userInfo();
        return info == null || info.registerTime <= 0 ? -1L : info.registerTime;
    }

    public static long getFallbackRegisterTime() {
        return getFirstOpenTime();
    }

    /** True when the server created a new device user at login (no earlier user matched). */
    public static boolean getIsNewUser() {
        DeviceUserInfo info = userInfo();
        return info != null && info.matchType == 0;
    }

    public static boolean isOldUser() {
        return !getIsNewUser();
    }

    /** True when the device was registered before this install. */
    public static boolean isReinstall() {
        long registerTime = getRegisterTime();
        return registerTime > 0 && registerTime < getInstallTime();
    }

    public static long getInstallTime() {
        return AppPackageUtils.getFirstInstallTime(context(), context().getPackageName());
    }

    public static long getFirstOpenTime() {
        return PreferenceHelper.getLong("app_first_open_time", 0L);
    }

    /** Milliseconds since the app was first opened. */
    public static long getElapsedTime() {
        return System.currentTimeMillis() - getFirstOpenTime();
    }

    public static long getInitTime() {
        return initTime;
    }

    /** When the splash was first entered; -1 before that. */
    public static long getLaunchTime() {
        return PreferenceHelper.getLong("sp_key_app_first_enter_splash_time", -1L);
    }

    /** The server's registration time, or the install time before the device is logged in. */
    public static long getNetworkTime() {
        long registerTime = getRegisterTime();
        return registerTime > 0 ? registerTime : getInstallTime();
    }

    public static String getCountryCode() {
        return Locale.getDefault().getCountry();
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /** The device's zone: the one its stored login was made in, else the current country. */
    public static String getRegion() {
        DeviceUserInfo info = instance == null ? null : DeviceApi.getUserInfo();
        if (info != null && !TextUtils.isEmpty(info.zoneCode)) {
            return info.zoneCode;
        }
        return getCountryCode();
    }
}
