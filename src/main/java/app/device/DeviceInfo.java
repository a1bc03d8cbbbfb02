/*
 * Reads total RAM, CPU core count and the highest CPU maximum frequency, each method returning -1
 * when the value is unknown.
 */
package app.device;

import android.app.ActivityManager;
import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * Hardware facts for YearClassCalculator; -1 stands for unknown.
 */
public class DeviceInfo {

    /** Total RAM in bytes, or -1. */
    public static long getTotalMemory(Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(info);
            // A zero or negative totalMem counts as unknown.
            return info.totalMem > 0 ? info.totalMem : -1;
        } catch (Throwable e) {
            return -1;
        }
    }

    /** Number of CPU cores, or -1. */
    public static int getCpuCoreCount() {
        int cores = Runtime.getRuntime().availableProcessors();
        return cores > 0 ? cores : -1;
    }

    /** Highest maximum frequency of any core in kHz, from sysfs, or -1. */
    public static long getCpuFrequency() {
        // Starting at -1 means that when no core file can be read the result is -1.
        long max = -1;
        int cores = getCpuCoreCount();
        // Probes cpu0 up to cpu(count-1); a count of -1 skips the loop.
        for (int i = 0; i < cores; i++) {
            File file = new File("/sys/devices/system/cpu/cpu" + i + "/cpufreq/cpuinfo_max_freq");
            if (!file.exists()) {
                continue;
            }
            try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
                String line = reader.readLine();
                if (line != null) {
                    // The file holds kHz, e.g. "2841600" for 2.84 GHz; the largest value over all
                    // cores is kept.
                    max = Math.max(max, Long.parseLong(line.trim()));
                }
            } catch (IOException | NumberFormatException ignored) {
            }
        }
        // A core whose file is unreadable or not a number is skipped rather than failing the whole
        // result.
        return max;
    }
}
