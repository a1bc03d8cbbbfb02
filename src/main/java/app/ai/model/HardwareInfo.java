/*
 * Collects device hardware descriptions: an uppercase CPU/SoC name, a GPU renderer string and the
 * device model. getCpuName reads the Hardware field of /proc/cpuinfo, falls back to getprop over
 * propKeys in order, and reduces the text through CpuNameParser. getGpuRenderer asks
 * QUtils.geGPURender for the renderer bytes. Both cache their result in a static field under a
 * lock on the class, and an empty result is not cached, so later calls read the sources again.
 */
package app.ai.model;

import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import jallarix.engine.base.QUtils;

public class HardwareInfo {

    /**
     * Both caches use "" to mean not yet resolved; cpuName is volatile so that the unlocked first
     * check in getCpuName sees a value published by another thread.
     */
    public static volatile String cpuName = "";
    public static String gpuName = "";

    /**
     * 按顺序尝试读取的系统属性
     */
    public static final String[] propKeys = {
            "ro.hardware.alter"
            , "ro.soc.model"
            , "ro.boot.platform_name"
            , "ro.hardware.chipname"
            , "ril.modem.board"
            , "ro.hardware"
    };

    // 返回的都是大写
    public static String readCpuInfoHardware() {
        String result = "";
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new FileReader("/proc/cpuinfo"));
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                // Splitting on a colon plus whitespace with limit 2 keeps colons inside the value,
                // e.g. "Hardware : Qualcomm Technologies, Inc SM8150" gives the key "HARDWARE "
                // and the value "QUALCOMM TECHNOLOGIES, INC SM8150"; if several lines start with
                // HARDWARE, the last one wins.
                String[] info = line.toUpperCase().split(":\\s+", 2);
                if (info[0].startsWith("HARDWARE")) {
                    result = info[1];
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (Throwable t) {
                }
            }
        }
        return result;
    }

    // 返回的都是大写
    public static String getCpuName() {
        if (TextUtils.isEmpty(cpuName)) {
            synchronized (HardwareInfo.class) {
                String result = "";
                if (TextUtils.isEmpty(cpuName)) {
                    // 优先 /proc/cpuinfo
                    result = readCpuInfoHardware();
                    if (TextUtils.isEmpty(result)) {
                        // fallback to systemProp
                        result = getSystemProp();
                    }
                    if (result == null) {
                        result = "";
                    }
                    cpuName = CpuNameParser.parseSocName(result);
                }
            }
        }
        return cpuName;
    }

    public static String getSystemProp() {
        String result = null;
        // Returns the first non-empty value in propKeys order; when every key is empty, the last
        // value read, "", comes back.
        for (String key : propKeys) {
            result = readSystemProp(key);
            if (!TextUtils.isEmpty(result)) {
                break;
            }
        }
        return result;
    }

    public static String getDeviceModel() {
        String result = "";
        try {
            result = Build.MODEL;
            if (TextUtils.isEmpty(result)) {
                result = "";
            }
        } catch (Throwable t) {
        }
        return result;
    }

    public static String getGpuRenderer() {
        if (TextUtils.isEmpty(gpuName)) {
            synchronized (HardwareInfo.class) {
                if (TextUtils.isEmpty(gpuName)) {
                    byte[] data = new byte[256]; // 需要安全且足够的缓冲区大小
                    int[] dataLength = new int[1];
                    String result = "";
                    try {
                        QUtils.geGPURender(data, dataLength);
                        // dataLength[0] is the byte count written into data, so only that prefix
                        // of the 256-byte buffer is decoded; a throw from either call leaves
                        // result empty.
                        result = new String(data, 0, dataLength[0], StandardCharsets.UTF_8);
                    } catch (Throwable t) {
                    }

                    try {
                        if (TextUtils.isEmpty(result)) {
                            result = "";
                        }
                    } catch (Throwable t) {
                    }
                    gpuName = result;
                }
            }
        }
        return gpuName;
    }

    // 返回的都是大写
    public static String readSystemProp(String prop) {
        String result = "";
        BufferedReader bufferedReader = null;
        Process p = null;
        try {
            p = Runtime.getRuntime().exec("getprop " + prop);
            bufferedReader = new BufferedReader(new InputStreamReader(p.getInputStream()));
            String line = "";
            // Only the first output line counts: a blank first line ends the loop with "", and
            // otherwise the trimmed, uppercased line is the value.
            while ((line = bufferedReader.readLine()) != null) {
                line = line.trim();
                if (line.length() == 0) {
                    break;
                }
                line = line.toUpperCase();
                if ("".equals(line)) {
                    continue;
                }
                result = line;
                break;
            }
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (Throwable t) {
                }
            }
            if (p != null) {
                // The getprop process is destroyed once its output is read, and also when reading
                // failed.
                p.destroy();
            }
        }
        return result;
    }
}
