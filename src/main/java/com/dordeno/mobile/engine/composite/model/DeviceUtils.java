package com.dordeno.mobile.engine.composite.model;

import android.content.Context;
import android.os.StatFs;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * Device figures the OCV composite grades the device by: CPU cores, total memory in kB and total
 * internal storage in bytes.
 */
public class DeviceUtils {

    public static int getCpuCoreCount() {
        return Runtime.getRuntime().availableProcessors();
    }

    /**
     * MemTotal of /proc/meminfo in kB; 0 when it can't be read.
     */
    public static long getTotalMemory() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("MemTotal:")) {
                    return Long.parseLong(line.replaceAll("[^0-9]", ""));
                }
            }
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * High end by the CPU and memory bars the OCV composite grades a device high by (8 cores,
     * 2800000 kB).
     */
    public static boolean isHighEndDevice() {
        return getCpuCoreCount() >= 8 && getTotalMemory() >= 2800000L;
    }

    /**
     * Size of the app's internal storage in bytes; 0 when it can't be read.
     */
    public static long getTotalStorage(Context context) {
        try {
            StatFs statFs = new StatFs(context.getFilesDir().getAbsolutePath());
            return statFs.getTotalBytes();
        } catch (Exception e) {
            return 0;
        }
    }
}
