/*
 * Gathers device figures as strings. GPU and CPU names come from HardwareInfo, the ABI and core
 * count from the platform, and screen size and density from the context's display metrics. Top
 * frequency and total memory are read from kernel files. The methods hold no state and can be
 * called in any order. The file readers catch every exception and return "" in its place.
 */
package com.dordeno.engine.event;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import java.io.BufferedReader;
import java.io.FileReader;

import app.ai.model.HardwareInfo;

/**
 * Device figures for the engine's device report, each as the string the report map takes; "" where
 * the figure can't be read.
 */
public class AdReporter {

    public static String getGpuName() {
        return HardwareInfo.getGpuRenderer();
    }

    public static String getCpuName() {
        return HardwareInfo.getCpuName();
    }

    public static String getCpuAbi() {
        // The first entry is the device's preferred ABI. An absent or empty array gives "".
        return Build.SUPPORTED_ABIS != null && Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
    }

    /**
     * Highest frequency of the first core in kHz.
     */
    public static String getCpuFreq() {
        // Returns the file's first line, trimmed, so the value keeps the file's own unit.
        return readFirstLine("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq");
    }

    /**
     * MemTotal of /proc/meminfo in kB.
     */
    public static String getMemory() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("MemTotal:")) {
                    // Strips all non-digits, so "MemTotal:  3891234 kB" gives "3891234". A file
                    // without a MemTotal line gives "".
                    return line.replaceAll("[^0-9]", "");
                }
            }
        } catch (Exception e) {
        }
        return "";
    }

    public static String getCpuCoreNum() {
        return String.valueOf(Runtime.getRuntime().availableProcessors());
    }

    public static String getResolution(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels + "x" + metrics.heightPixels;
    }

    public static String getResolutionArea(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Multiplied as a long so large screens cannot overflow an int. For example, 1080 by 2400
        // gives 2592000.
        return String.valueOf((long) metrics.widthPixels * metrics.heightPixels);
    }

    public static String getDensity(Context context) {
        return String.valueOf(context.getResources().getDisplayMetrics().densityDpi);
    }

    /**
     * An empty file, a missing path or any read error gives "".
     */
    private static String readFirstLine(String path) {
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            String line = reader.readLine();
            return line == null ? "" : line.trim();
        } catch (Exception e) {
            return "";
        }
    }
}
