/*
 * Reduces a raw CPU or hardware string to the part that starts at a known SoC model token,
 * choosing which patterns to try by whether the string names Qualcomm. Each parse method runs one
 * case-insensitive regex and hands the matcher to matchResult, which cuts the input from the match
 * start to its end. A null from one method lets parseSocName try the next, and when nothing
 * matches the input comes back unchanged.
 */
package app.ai.model;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CpuNameParser {

    /**
     * 根据 CPU 名字解析 SOC 型号
     */
    public static String parseSocName(String cpuName) {
        // MSM SDM SM 都是属于高通
        if (cpuName.contains("QUALCOMM TECHNOLOGIES")) {
            // 匹配 msm 字段
            String result = CpuNameParser.parseMsm(cpuName);
            // The Qualcomm branch needs the exact uppercase text, which the uppercased strings
            // from HardwareInfo supply. MSM is tried before SM because the SM pattern also matches
            // inside MSM: for "QUALCOMM TECHNOLOGIES, INC MSM8996", trying SM first would yield
            // "SM8996" instead of "MSM8996".
            if (result == null) {
                result = CpuNameParser.parseSdm(cpuName);
            }
            if (result == null) {
                result = CpuNameParser.parseSnapdragon(cpuName);
            }
            if (result != null) {
                return result;
            }
        } else {
            String result = CpuNameParser.parseKirin(cpuName);
            if (result == null) {
                result = CpuNameParser.parseHiSilicon(cpuName);
            }
            if (result == null) {
                result = CpuNameParser.parseExynos(cpuName);
            }
            if (result == null) {
                result = CpuNameParser.parseMediaTek(cpuName);
            }
            if (result != null) {
                return result;
            }
        }
        return cpuName;
    }

    public static String parseHiSilicon(String cpuName) {
        Matcher matcher = Pattern.compile("(?i)HI([0-9]+)").matcher(cpuName);
        return matchResult(matcher, cpuName);
    }

    public static String parseMsm(String cpuName) {
        Matcher matcher = Pattern.compile("(?i)MSM([0-9]+)").matcher(cpuName);
        return matchResult(matcher, cpuName);
    }

    public static String parseMediaTek(String cpuName) {
        Matcher matcher = Pattern.compile("(?i)MT([0-9]+)").matcher(cpuName);
        return matchResult(matcher, cpuName);
    }

    public static String parseSdm(String cpuName) {
        Matcher matcher = Pattern.compile("(?i)SDM([0-9]+)").matcher(cpuName);
        return matchResult(matcher, cpuName);
    }

    public static String parseSnapdragon(String cpuName) {
        Matcher matcher = Pattern.compile("(?i)SM([0-9]+)").matcher(cpuName);
        return matchResult(matcher, cpuName);
    }

    public static String parseExynos(String cpuName) {
        Matcher matcher = Pattern.compile("(?i)EXYNOS([0-9]+)").matcher(cpuName);
        return matchResult(matcher, cpuName);
    }

    public static String parseKirin(String cpuName) {
        Matcher matcher = Pattern.compile("(?i)KIRIN([0-9]+)").matcher(cpuName);
        return matchResult(matcher, cpuName);
    }

    /**
     * Returns the suffix from the start of the first match, e.g. "HISILICON KIRIN980" with the
     * KIRIN pattern gives "KIRIN980"; gives null when there is no match.
     */
    private static String matchResult(Matcher matcher, String cpuName) {
        if (matcher.find()) {
            try {
                return cpuName.substring(matcher.start());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
