/*
 * Classifies the device ROM from Build.MANUFACTURER. Each brand check upper-cases the manufacturer
 * and tests whether it contains the brand constant, so a match anywhere in the name counts and
 * letter case is ignored. isVivo1601 adds a case-insensitive comparison of the exact Build.MODEL
 * on top of the vivo check.
 */
package com.dordeno.vivashow.utils;

import android.os.Build;

/**
 * 匹配系统
 */
public class RomDetector {

    public static final String ROM                    = "Rom";
    public static final String MIUI_BRAND             = "MIUI";
    public static final String EMUI_BRAND             = "EMUI";
    public static final String FLYME_BRAND           = "FLYME";
    public static final String OPPO_BRAND            = "OPPO";
    public static final String SMARTISAN_BRAND       = "SMARTISAN";
    public static final String VIVO_BRAND            = "VIVO";
    public static final String QIKU_BRAND            = "QIKU";
    public static final String MIUI_VERSION_PROP     = "ro.miui.ui.version.name";
    public static final String EMUI_VERSION_PROP     = "ro.build.version.emui";
    public static final String OPPO_VERSION_PROP     = "ro.build.version.opporom";
    public static final String SMARTISAN_VERSION_PROP= "ro.smartisan.version";
    public static final String VIVO_VERSION_PROP     = "ro.vivo.os.version";

    /**
     * 检查是否为奇酷（360）设备
     *
     * @return 是否为奇酷设备
     */
    public static boolean isQikuOr360Device() {
        String manufacturer = Build.MANUFACTURER;
        // Either test is enough. For example, a manufacturer of "qiku" becomes "QIKU" and matches,
        // and any name that contains "360" matches as well.
        return manufacturer.toUpperCase().contains(QIKU_BRAND) || //奇酷手机
                manufacturer.toUpperCase().contains("360");      //其他手机厂商上使用360定制版系统
    }

    /**
     * 是否是EMUI
     *
     * @return 是否是EMUI
     */
    public static boolean isEmui() {
        // This tests the manufacturer name rather than reading EMUI_VERSION_PROP, so it is true
        // only when "EMUI" appears in that name.
        return Build.MANUFACTURER.toUpperCase().contains(EMUI_BRAND);
    }

    /**
     * 是否是FLYME
     *
     * @return 是否是FLYME
     */
    public static boolean isFlyme() {
        return Build.MANUFACTURER.toUpperCase().contains(FLYME_BRAND);
    }

    /**
     * 是否是MIUI
     *
     * @return 是否是MIUI
     */
    public static boolean isMiui() {
        return Build.MANUFACTURER.toUpperCase().contains(MIUI_BRAND);
    }

    /**
     * 是否是OPPO
     *
     * @return 是否是OPPO
     */
    public static boolean isOppo() {
        return Build.MANUFACTURER.toUpperCase().contains(OPPO_BRAND);
    }

    /**
     * 是否是SMARTISAN
     *
     * @return 是否是SMARTISAN
     */
    public static boolean isSmartisan() {
        return Build.MANUFACTURER.toUpperCase().contains(SMARTISAN_BRAND);
    }

    /**
     * 是否是VIVO
     *
     * @return 是否是VIVO
     */
    public static boolean isVivo() {
        return Build.MANUFACTURER.toUpperCase().contains(VIVO_BRAND);
    }

    public static boolean isVivo1601() {
        String model = Build.MODEL;
        // The model must be exactly "vivo 1601" apart from case, so "VIVO 1601" matches but "vivo
        // 1601a" does not.
        return isVivo() && "vivo 1601".equalsIgnoreCase(model);
    }
}
