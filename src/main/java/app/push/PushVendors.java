/*
 * Picks this device's push vendor and builds push client objects by reflection. detectVendor
 * returns codes that PushManager.getClientClassByType maps to classes, and PushManager.init passes
 * those classes to createClient, which keeps a client only if it reports ready. The keyword arrays
 * are the inputs to DeviceInfo2's build checks.
 */
package app.push;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import app.log.Logger;
import app.push2.DeviceInfo2;
import app.push2.TimeoutLoader;

import com.dordeno.mobile.component.push.mi.XMPushClient;
import com.dordeno.mobile.component.push.oppo.OppoPushClient;
import com.dordeno.mobile.component.push.vivo.VivoPushClient;
import com.dordeno.mobile.platform.push.huawei.HuaweiPushClient;

public class PushVendors {

    /**
     * Calls the public no-arg constructor and casts the result; null class, a failed construction
     * or cast, a false isReady or any throw from isReady all give null.
     */
    public static TimeoutLoader createClient(Context context,
                                             Class clientClass,
                                             PushOptions.Margins offsets) {
        if (clientClass != null) {
            try {
                TimeoutLoader pushMessageReceiver =
                        (TimeoutLoader) clientClass
                                .getConstructor()
                                .newInstance();
                if (pushMessageReceiver.isReady(context)) {
                    return pushMessageReceiver;
                }
            } catch (Throwable e) {
            }
        }
        return null;
    }

    /**
     * Any constructor side effects still run; exceptions are swallowed.
     */
    @Deprecated
    public static TimeoutLoader createClientLegacy(Activity activity,
                                             Class clientClass,
                                             PushOptions.Margins rect) {
        if (clientClass != null) {
            try {
                // 仅创建实例，始终返回 null
                TimeoutLoader pushMessageReceiver =
                        (TimeoutLoader) clientClass
                                .getConstructor()
                                .newInstance();
            } catch (Throwable e) {
            }
        }
        return null;
    }


    /**
     * Each array is one vendor's match set for DeviceInfo2.containsBuildKeyword; detectVendor
     * tests them in a fixed order.
     */
    public static final String[] HUAWEI_KEYWORDS = {"huawei", "hw", "honor"};
    public static final String[] OPPO_KEYWORDS = {"oppo"};
    public static final String[] VIVO_KEYWORDS = {"vivo"};
    public static final String[] XIAOMI_KEYWORDS = {"xiaomi", "hongmi", "xm", "mi", "hm"};

    /**
     * Tests HUAWEI_KEYWORDS (also requiring checkEmuiVersion), VIVO, OPPO, then XIAOMI, returning
     * 7, 9, 8 or 4 at the first match, else -1. Touching each client class inside try means a
     * class missing at runtime throws and is caught, so detection moves on to the next vendor.
     */
    public static int detectVendor() {
        if (DeviceInfo2.containsBuildKeyword(HUAWEI_KEYWORDS)
                && DeviceInfo2.checkEmuiVersion()) {
            try {
                String simpleName = HuaweiPushClient.class.getSimpleName();
                if (!TextUtils.isEmpty(simpleName)) {
                    Logger.info("是华为厂商");
                    return 7;
                }
            } catch (Throwable throwable) {
            }
        }
        if (DeviceInfo2.containsBuildKeyword(VIVO_KEYWORDS)) {
            try {
                String simpleName = VivoPushClient.class.getSimpleName();
                if (!TextUtils.isEmpty(simpleName)) {
                    Logger.info( "是VIVO厂商");
                    return 9;
                }
            } catch (Throwable throwable) {
            }
        }
        if (DeviceInfo2.containsBuildKeyword(OPPO_KEYWORDS)) {
            try {
                String simpleName = OppoPushClient.class.getSimpleName();
                if (!TextUtils.isEmpty(simpleName)) {
                    Logger.info("是OPPO厂商");
                    return 8;
                }
            } catch (Throwable throwable) {
            }
        }
        if (DeviceInfo2.containsBuildKeyword(XIAOMI_KEYWORDS)) {
            try {
                String simpleName = XMPushClient.class.getSimpleName();
                if (!TextUtils.isEmpty(simpleName)) {
                    Logger.info("是小米厂商");
                    return 4;
                }
            } catch (Throwable throwable) {
            }
        }
        Logger.info("啥厂商也不是");
        return -1;
    }
}
