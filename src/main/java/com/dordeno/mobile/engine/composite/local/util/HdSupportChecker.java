/*
 * Caches for the process which HD level the engine reports through QUtils.IsSupportHD; each check
 * has its own Boolean, where null means the engine has not yet been asked.
 */
package com.dordeno.mobile.engine.composite.local.util;

import com.dordeno.engine.component.enginebasic.ESSdkManager;

import jallarix.engine.base.QUtils;

public class HdSupportChecker {
    public static Boolean cachedSupportHd = null;

    public static boolean isSupportHd(){
        if (cachedSupportHd != null) {
            return cachedSupportHd;
        }
        // True for a reported level of 2, 4 or 8. The || stops at the first match, so a report of
        // 2 leaves the 4 and 8 caches unset.
        boolean ret = QUtils.IsSupportHD(ESSdkManager.getQEngine()) == 2 || isSupportHd4() || isSupportHd8();
        cachedSupportHd = ret;
        return ret;
    }

    public static Boolean cachedSupportHd4 = null;
    public static boolean isSupportHd4() {
        if (cachedSupportHd4 != null) {
            return cachedSupportHd4;
        }
        boolean ret = QUtils.IsSupportHD(ESSdkManager.getQEngine()) == 4;
        cachedSupportHd4 = ret;
        return ret;
    }

    public static Boolean cachedSupportHd8 = null;
    public static boolean isSupportHd8() {
        if (cachedSupportHd8 != null) {
            return cachedSupportHd8;
        }
        boolean ret = QUtils.IsSupportHD(ESSdkManager.getQEngine()) == 8;
        cachedSupportHd8 = ret;
        return ret;
    }
}
