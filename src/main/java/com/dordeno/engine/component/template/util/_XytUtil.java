/*
 * Helpers for template paths, template IDs and the app version code. ttidLongToHex and
 * ttidHexStrToLong convert between a positive 64-bit template ID and its 0x-prefixed hex string.
 */
package com.dordeno.engine.component.template.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import java.io.File;
import java.util.Locale;

public class _XytUtil {

    private static final int CHINESE_SIMPLE = 0x0004;
    private static final int ENGLISH = 0x0409;
    private static final int ARAB = 0x0401;

    public static boolean isAssetTemplate(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        return path.startsWith("assets_android://") && path.endsWith(".xyt");

    }

    /**
     * Only a lowercase "0x" prefix is stripped, so "0X1F" fails to parse and returns -1. An empty
     * string, or a value above Long.MAX_VALUE such as "0x8000000000000000", also gives -1.
     */
    public static long ttidHexStrToLong(String jallaRixKeyStr) {
        if (TextUtils.isEmpty(jallaRixKeyStr)) {
            return -1;
        }

        if (jallaRixKeyStr.startsWith("0x")) {
            jallaRixKeyStr = jallaRixKeyStr.substring(2);
        }
        try {
            return Long.parseLong(jallaRixKeyStr, 16);

        } catch (NumberFormatException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Zero or negative IDs give null. Otherwise the hex digits are upper-cased and left-padded to
     * 16: 255 becomes "0x00000000000000FF".
     */
    public static String ttidLongToHex(long ttId) {
        if (ttId <= 0) {
            return null;
        }
        StringBuilder key = new StringBuilder(Long.toHexString(ttId).toUpperCase(Locale.US));
        int length = key.length();
        for (int i = 0; i < (16 - length); i++) {
            key.insert(0, "0");
        }
        key.insert(0, "0x");
        return key.toString();
    }

    /**
     * Any failure, including a package that cannot be found, yields -1.
     */
    public static long getVersionCode(Context context) {
        try {
            Context appContext = context.getApplicationContext();
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(appContext.getPackageName(),
                    0);
            return packageInfo.versionCode;
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Uses the same rule as _XytFileUtil.getParentPath with the platform separator: no separator
     * gives "".
     */
    public static String getTemplateParentPath(String filePath) {
        if (TextUtils.isEmpty(filePath)) return "";
        int index = filePath.lastIndexOf(File.separator);
        if (index == -1)
            return "";
        else
            return filePath.substring(0, index);
    }

}
