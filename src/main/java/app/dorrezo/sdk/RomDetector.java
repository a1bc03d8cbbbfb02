/*
 * Works out a lowercase ROM vendor name from Build.BRAND and Build.MANUFACTURER and caches it in a
 * static RomInfo. Four known vendor keywords are checked in fixed order against either field; if
 * none matches, the manufacturer string itself is used, or "unknown" when it is empty.
 */
package app.dorrezo.sdk;

import android.os.Build;
import android.text.TextUtils;

import java.util.Locale;

/**
 * rom 信息检测
 */
public class RomDetector {
    /**
     * Stays null until the first getRomInfo call, then holds the cached result for every later
     * call.
     */
    public static RomInfo romInfo;

    /**
     * 华为、小米、VIVO、OPPO， 其他情况取 manufacturer（检测不到时为 unknown）
     */
    public static RomInfo getRomInfo() {
        if (romInfo != null) {
            return romInfo;
        }

        romInfo = new RomInfo();
        String buildBrand = "unknown";
        String buildMANUFACTURER = "unknown";
        try {
            String brand = Build.BRAND;
            if (!TextUtils.isEmpty(brand)) {
                buildBrand = brand.toLowerCase(Locale.ROOT);
            }
        } catch (Throwable ignore) {
        }

        try {
            String manufacturer = Build.MANUFACTURER;
            if (!TextUtils.isEmpty(manufacturer)) {
                buildMANUFACTURER = manufacturer.toLowerCase(Locale.ROOT);
            }
        } catch (Throwable ignore) {
        }

        // The order of checks decides ties: brand "huawei" with manufacturer "xiaomi" yields
        // "huawei". Matching is by substring, so any brand or manufacturer containing a keyword
        // counts.
        if (containsAny(buildBrand, buildMANUFACTURER, "huawei")) {
            romInfo.name = "huawei";
        } else if (containsAny(buildBrand, buildMANUFACTURER, "vivo")) {
            romInfo.name = "vivo";
        } else if (containsAny(buildBrand, buildMANUFACTURER, "xiaomi")) {
            romInfo.name = "xiaomi";
        } else if (containsAny(buildBrand, buildMANUFACTURER, "oppo")) {
            romInfo.name = "oppo";
        } else {
            // Falls back to the lowercased manufacturer, or "unknown" when Build gave none.
            romInfo.name = buildMANUFACTURER;
        }

        return romInfo;
    }

    /**
     * True as soon as any keyword is a substring of either value; with no keywords it returns
     * false.
     */
    public static boolean containsAny(String buildBrand, String buildMANUFACTURER, String... keywords) {
        for (String keyword : keywords) {
            if (buildBrand.contains(keyword) || buildMANUFACTURER.contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    public static class RomInfo {
        public String name;

        public RomInfo() {
        }

        @Override
        public String toString() {
            // The version part is always printed as "null", since RomInfo has no version field.
            return "RomInfo{" +
                    "name=" + name +
                    ", version=" + null +
                    '}';
        }

        public RomInfo(int i) {
        }
    }
}
