package com.dorrezo.space.common.util;

import app.dorrezo.sdk.RomDetector;

/**
 * Which vendor ROM the device runs, from {@link RomDetector}, plus the HarmonyOS check.
 */
public final class RomUtils {

    private RomUtils() {
    }

    public static boolean isHuawei() {
        return "huawei".equals(RomDetector.getRomInfo().name);
    }

    public static boolean isOppo() {
        return "oppo".equals(RomDetector.getRomInfo().name);
    }

    public static boolean isXiaomi() {
        return "xiaomi".equals(RomDetector.getRomInfo().name);
    }

    /** HarmonyOS reports itself through com.huawei.system.BuildEx.getOsBrand(). */
    public static boolean isHarmonyOS() {
        try {
            Class<?> buildEx = Class.forName("com.huawei.system.BuildEx");
            Object brand = buildEx.getMethod("getOsBrand").invoke(buildEx);
            return "harmony".equalsIgnoreCase(String.valueOf(brand));
        } catch (Throwable t) {
            return false;
        }
    }
}
