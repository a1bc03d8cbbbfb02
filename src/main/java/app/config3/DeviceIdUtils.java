package app.config3;

import android.content.Context;
import android.provider.Settings;

/**
 * The device id shown in About Us and put into ad macros: the Android id of this device.
 */
public class DeviceIdUtils {

    /**
     * Empty when it can't be read.
     */
    public static String getDeviceId(Context context) {
        try {
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return id == null ? "" : id;
        } catch (Throwable e) {
            return "";
        }
    }
}
