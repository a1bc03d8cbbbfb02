/*
 * Gathers device facts such as locale, cached device level, storage and RAM size and layout
 * direction, and sends some of them as analytics events. RAM comes from the first line of
 * /proc/meminfo, and storage comes from the data partition through StatFs. A single static
 * timestamp backs the call throttle and is shared by every caller. uploadDeviceInfoWeekly keeps
 * its own timestamp in preferences and collects its values on a background thread.
 */
package com.dordeno.vivashow.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;

import androidx.annotation.NonNull;

import app.crash.FileUtils2;
import app.config3.PreferenceHelper;
import app.crash.PathConfig;

import maps.MapBuilder;
import com.dordeno.vivashow.entity.DeviceLevelEntity;
import com.dordeno.vivashow.router.ModuleServiceMgr;
import com.lorlavia.mobile.common.service.language.ILanguageService;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.HashMap;
import java.util.Locale;

import appcontext.AppContextHolder;

public class SystemInfoUtils {
    public static final int MIN_CALL_INTERVAL = 500;
    /**
     * Time of the last call that passed checkThrottle; it starts at 0, so the first call passes.
     */
    public static long lastCallTime;

    public static Locale getAppLocale() {
        // Falls back to the system default locale when no language service is registered.
        ILanguageService iLanguageService = ModuleServiceMgr.getService(ILanguageService.class);
        if (iLanguageService != null) {
            return iLanguageService.getCurrentLocale();
        }
        return Locale.getDefault();
    }

    @NonNull
    public static DeviceLevelEntity getDeviceLevel() {
        DeviceLevelEntity deviceLevelEntity = PreferenceHelper.getObject("SP_KEY_DEVICE_LEVEL_INFO", DeviceLevelEntity.class);
        // A stored entry without a beauty level counts as missing and is replaced by the defaults.
        if (deviceLevelEntity == null || TextUtils.isEmpty(deviceLevelEntity.getBeautyLevel())) {
            return DeviceLevelEntity.getDefault();
        }
        return deviceLevelEntity;
    }

    public static String getTotalStorageText(Context context) {
        File path = Environment.getDataDirectory();
        // Total size of the data partition, not free space, formatted for display by the platform
        // Formatter.
        StatFs stat = new StatFs(path.getPath());
        long totalBytes = stat.getTotalBytes();
        return Formatter.formatFileSize(context, totalBytes);
    }

    /**
     * 获取内存值
     */
    public static String getTotalMemoryGb() {
        String memInfoPath = "/proc/meminfo";// 系统内存信息文件
        String firstLine;
        String[] arrayOfString;
        String memTotalKb = null;
        try {
            FileReader localFileReader = new FileReader(memInfoPath);
            BufferedReader localBufferedReader = new BufferedReader(localFileReader, 8 * 1024);
            firstLine = localBufferedReader.readLine();// 读取meminfo第一行，系统总内存大小

            arrayOfString = firstLine.split("\\s+");
            // The first line reads like "MemTotal: 3901236 kB", so the second whitespace-separated
            // token is the size in kB.
            memTotalKb = arrayOfString[1];
            localBufferedReader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // kB divided by 1024² and rounded up: 3901236 kB is about 3.72 and gives "4GB". A failed
        // read leaves memTotalKb null and gives "0GB".
        int initial_memory = memTotalKb != null
                ? (int) Math.ceil(Float.valueOf(Float.valueOf(memTotalKb) / (1024 * 1024)).doubleValue()) : 0;
        return initial_memory + "GB";
    }

    public static int getTotalMemoryGbInt() {
        String memInfoPath = "/proc/meminfo";// 系统内存信息文件
        String firstLine;
        String[] arrayOfString;
        String memTotalKb = null;
        try {
            FileReader localFileReader = new FileReader(memInfoPath);
            BufferedReader localBufferedReader = new BufferedReader(localFileReader, 8 * 1024);
            firstLine = localBufferedReader.readLine();// 读取meminfo第一行，系统总内存大小

            arrayOfString = firstLine.split("\\s+");
            memTotalKb = arrayOfString[1];
            localBufferedReader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Same rounding as getTotalMemoryGb but without the unit suffix; gives 0 when the file
        // cannot be read.
        return memTotalKb != null
                ? (int) Math.ceil(Float.valueOf(Float.valueOf(memTotalKb) / (1024 * 1024)).doubleValue()) : 0;
    }


    public static String getStorageText(Context context) {
        return getTotalStorageText(context);
    }

    /**
     * 距上次调用是否不足 MIN_CALL_INTERVAL 毫秒
     */
    public static boolean isDebounced() {
        return checkThrottle(MIN_CALL_INTERVAL);
    }

    /**
     * 距上次调用是否不足 threshold 毫秒，否则记录本次调用时间
     */
    public static boolean checkThrottle(int threshold) {
        long now = System.currentTimeMillis();
        // Math.abs also blocks calls after the clock moves back. A blocked call leaves
        // lastCallTime alone, so with threshold 500, calls at 1000, 1300 and 1600 ms pass, block
        // and pass: the window is measured from the last call that passed.
        if (Math.abs(now - lastCallTime) < threshold) {
            return true;
        }
        lastCallTime = now;
        return false;
    }

    public static boolean isRtl() {
        // True only when the app declares RTL support and the default locale lays out right to
        // left.
        return (AppContextHolder.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_SUPPORTS_RTL) == ApplicationInfo.FLAG_SUPPORTS_RTL && (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL);
    }

    public static void reportStorageInfo() {
        HashMap<String, String> map = new HashMap<>();
        String total_storage = getTotalStorageText(AppContextHolder.getContext());
        // Free space is read from external storage, while total_storage comes from the data
        // partition; all sizes are whole MB by integer division.
        long freeSpace = Environment.getExternalStorageDirectory().getFreeSpace();
        long mastSize = StorageSizeUtil.getStorageSize(AppContextHolder.application);
        File fileDir = new File(PathConfig.appDir + "mAst");
        long fileSize = FileUtils2.getFileSize(fileDir);
        map.put("total_storage", total_storage);
        map.put("free_storage", freeSpace / 1024 / 1024 + "MB");
        map.put("mast_storage", mastSize / 1024 / 1024 + "MB");
        map.put("mast_file_storage", fileSize / 1024 / 1024 + "MB");
        UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(
                AppContextHolder.application, "Dev_Device_Storage", map);
    }

    public static void uploadDeviceInfoWeekly(Context context) {
        long lastTimestamp = PreferenceHelper.getLong("APP_LAST_UPLOAD_APP_INFO_TIMESTAMP", 0L);
        // 604800000 ms is seven days. The check runs on the caller's thread, and a stored time up
        // to seven days ahead of the clock also blocks the upload through Math.abs.
        if (Math.abs(System.currentTimeMillis() - lastTimestamp) < 604800000L) {
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                String language = PreferenceHelper.getString("system_language", "");
                HashMap<String, String> params = MapBuilder.of("language", language);
                params.put("ram", getTotalMemoryGb());
                params.put("rom", getTotalStorageText(context));
                params.put("app_language", getAppLocale().getLanguage());
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
                UserBehaviorServiceHolder.getUserBehaviorService().onAliyunCustomHitEvent(context, "userInfo", "main", 6000L, params);
                // The timestamp is written only after the event call returns, so if that call
                // throws, nothing is stored and the next call tries again.
                PreferenceHelper.putLong("APP_LAST_UPLOAD_APP_INFO_TIMESTAMP", System.currentTimeMillis());
            }
        }).start();
    }
}
