package device;

import appcontext.AppContextHolder;
import device.info.DeviceIds;

/**
 * The device id the analytics logs carry as "bsi" when the config lets them collect device ids:
 * the device's Android id.
 */
public class BsiHelper {

    public static String getBsi() {
        return DeviceIds.getAndroidId(AppContextHolder.getContext());
    }
}
