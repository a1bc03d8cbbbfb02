/*
 * Static helpers that read facts about the device and the app. getBuildInfo builds a lowercased
 * list of Build fields once, caches it, and containsBuildKeyword searches that list. getBuildTags
 * caches uppercase tags in the same one-time way, and both getters are synchronized so concurrent
 * first calls build a single list. checkEmuiVersion reads a system property by reflection and
 * reports it through PushManager2 once, using a flag kept in PushPrefs. The remaining helpers read
 * package, display and identifier data from the context held by AppContextHolder.
 */
package app.push2;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.ta.utdid2.device.UTDevice;

import appcontext.AppContextHolder;
import device.info.PackageVersion;
import maps.MapBuilder;

import app.log.Logger;
import app.push.PushManager2;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DeviceInfo2 {
    /**
     * Cache filled by the first getBuildInfo call and null until then; callers receive this same
     * list, so any change they make to it persists.
     */
    public static ArrayList<String> lowerBuildInfo;
    /**
     * Cache filled by the first getBuildTags call, shared with callers in the same way as
     * lowerBuildInfo.
     */
    public static ArrayList<String> buildTags;

    /**
     * 判断手机信息(品牌、厂商、型号等，均已转为小写)是否包含字符串集中的某个字符串， 用于判断某些手机
     *
     * @param patterns 字符串集
     * @return true if the type of phone based on phone's brand, manufacturer and
     * model is in the patterns
     */
    public static boolean containsBuildKeyword(String[] patterns) {
        // Matching is by substring against lowercased values, so the pattern "x1" matches a model
        // "pro x1 max". A pattern with uppercase letters will not match. An empty patterns array
        // returns false, and an empty-string pattern matches as soon as any build value exists.
        ArrayList<String> buildInfo = getBuildInfo();
        for (String info : buildInfo) {
            for (String str : patterns) {
                if (info.contains(str)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Takes the first run of digits in the property value, so "EmotionUI_8.0.0" gives 8 and
     * returns true, while "5.1" gives 5 and returns false because the test is strictly greater
     * than 5. If the class is missing, the value is null or the value has no digits, the catch
     * leaves the result false.
     */
    public static boolean checkEmuiVersion() {
        boolean isOverEmui5 = false;

        String emui_version = null;
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getDeclaredMethod("get", String.class);
            emui_version = (String) get.invoke(c, "ro.build.version.emui");
            Pattern pattern = Pattern.compile("\\d+");
            Matcher matcher = pattern.matcher(emui_version);
            matcher.find();
            String version = matcher.group();
            int n = Integer.parseInt(version);
            isOverEmui5 = (n > 5);
        } catch (Throwable ignored) {
        }

        //上报一次后不再上报
        if (!PushPrefs.getSharedPref().getBoolean(KEY_EMUI_REPORTED, false)) {
            final HashMap props = MapBuilder.of("emui", emui_version);
            // The flag is stored before the event is sent, so the event goes out at most once for
            // each stored flag.
            PushPrefs.getSharedPref().setBoolean(KEY_EMUI_REPORTED, true);
            PushManager2.getInstance().reportEvent(EVENT_EMUI_VERSION, props);
        }

        return isOverEmui5;
    }

    public static final String KEY_EMUI_REPORTED = "key_hw_emui_version_reported";
    public static final String EVENT_EMUI_VERSION = "Dev_Event_HW_EMUI_Version";


    /**
     * Values are added in a fixed order (brand, manufacturer, model, product, fingerprint,
     * hardware), and null fields are skipped, so the list can hold fewer than six entries.
     */
    public synchronized static ArrayList<String> getBuildInfo() {
        if (lowerBuildInfo == null) {
            lowerBuildInfo = new ArrayList<>();

            if (Build.BRAND != null) {
                lowerBuildInfo.add(Build.BRAND.toLowerCase());
            }
            if (Build.MANUFACTURER != null) {
                lowerBuildInfo.add(Build.MANUFACTURER.toLowerCase());
            }
            if (Build.MODEL != null) {
                lowerBuildInfo.add(Build.MODEL.toLowerCase());
            }
            if (Build.PRODUCT != null) {
                lowerBuildInfo.add(Build.PRODUCT.toLowerCase());
            }
            if (Build.FINGERPRINT != null) {
                lowerBuildInfo.add(Build.FINGERPRINT.toLowerCase());
            }
            if (Build.HARDWARE != null) {
                lowerBuildInfo.add(Build.HARDWARE.toLowerCase());
            }

            // The log text keeps a trailing ", " after the last value.
            String loaded = "";
            for (String tag : lowerBuildInfo) {
                loaded += tag + ", ";
            }
            Logger.log("BuildMsg: " + loaded);
        }
        return lowerBuildInfo;
    }

    /**
     * Tags have spaces removed and are uppercased, so a brand "Foo Bar" becomes "BRAND_FOOBAR" and
     * API level 30 becomes "APILEVEL_30". Every item carries a prefix, so the isEmpty checks
     * always pass. If a Build field is null, replaceAll throws, and the list keeps only the tags
     * added before that point; it is still cached, so later calls do not retry.
     */
    public synchronized static ArrayList<String> getBuildTags() {
        if (buildTags == null) {
            buildTags = new ArrayList<>();
            try {
                String item = "BRAND_" + Build.BRAND.replaceAll(" ", "");
                if (!TextUtils.isEmpty(item)) {
                    buildTags.add(item.toUpperCase());
                }
                item = "MODEL_" + Build.MODEL.replaceAll(" ", "");
                if (!TextUtils.isEmpty(item)) {
                    buildTags.add(item.toUpperCase());
                }
                item = "PRODUCT_" + Build.PRODUCT.replaceAll(" ", "");
                if (!TextUtils.isEmpty(item)) {
                    buildTags.add(item.toUpperCase());
                }
                item = "APILEVEL_" + Build.VERSION.SDK_INT;
                if (!TextUtils.isEmpty(item)) {
                    buildTags.add(item);
                }
            } catch (Throwable ignored) {
            }
            String loaded = "";
            for (String tag : buildTags) {
                loaded += tag + ", ";
            }
            Logger.log("Build device Tags: " + loaded);
        }
        return buildTags;
    }

    /**
     * Returns "" when the key is absent, when the app has no meta-data, or when the lookup throws.
     * Non-string values go through String.valueOf, so an integer 5 becomes "5".
     */
    public static String getMetaData(Context context, String keyName) {
        Object value = null;
        PackageManager packageManager = context.getPackageManager();
        try {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (applicationInfo != null && applicationInfo.metaData != null) {
                value = applicationInfo.metaData.get(keyName);
            }
        } catch (Exception e) {
        }
        if (value == null) {
            return "";
        }
        return String.valueOf(value);
    }

    public static String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    /** Local date and time of a timestamp, as the analytics logs carry it. */
    public static String formatTime(long millis) {
        // The pattern is applied in the default time zone. Locale.US keeps the digits ASCII. A new
        // formatter is made on each call because SimpleDateFormat instances are not thread-safe.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(millis));
    }

    public static String getAppVersion() {
        return PackageVersion.getVersionName(AppContextHolder.getContext());
    }

    public static int getAppVersionCode() {
        // The cast keeps only the low 32 bits of the long version code.
        return (int) PackageVersion.getVersionCode(AppContextHolder.getContext());
    }

    public static String getPackageName() {
        return AppContextHolder.getContext().getPackageName();
    }

    public static String getUtdid() {
        return UTDevice.getUtdid(AppContextHolder.getContext());
    }

    /**
     * Width in pixels from the current display metrics, which follow the current orientation.
     */
    public static int getScreenWidth() {
        return AppContextHolder.getContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return AppContextHolder.getContext().getResources().getDisplayMetrics().heightPixels;
    }
}
