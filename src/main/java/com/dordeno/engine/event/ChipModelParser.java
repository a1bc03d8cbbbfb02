/*
 * Reduces a hardware name to the tail that starts at a recognised chip token, or returns it
 * unchanged when no token is found. parseChipModel picks one of two groups of extractors with a
 * fixed, case-sensitive substring test. It then tries that group's extractors in a fixed order and
 * stops at the first non-null result. Each extractor runs its own case-insensitive regex of
 * letters followed by one or more digits. It returns hardwareName from the start of the match to
 * the end of the string, not just the matched token, or null when nothing matches.
 */
package com.dordeno.engine.event;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChipModelParser {

    /**
     *  解析芯片型号
     */
    public static String parseChipModel(String hardwareName) {
        String chipModel;

        // hardwareName must be non-null, since contains is called on it first. This test is
        // case-sensitive while the extractor patterns ignore case, so the same name in lower case
        // takes the other branch.
        if (hardwareName.contains("QUALCOMM TECHNOLOGIES")) {
            // MSM is tried before SM because the SM pattern also matches inside an MSM token. For
            // "MSM8998" it would find "SM8998" at index 1 and drop the leading M.
            chipModel = extractMsmChip(hardwareName);
            if (chipModel == null) {
                chipModel = extractSdmChip(hardwareName);
            }
            if (chipModel == null) {
                chipModel = extractSmChip(hardwareName);
            }
            if (chipModel != null) {
                return chipModel;
            }
        } else {
            // The order matters only when a name holds more than one token: the earliest extractor
            // that matches anywhere in the string wins, even if a later pattern matches closer to
            // the start.
            chipModel = extractKirinChip(hardwareName);
            if (chipModel == null) {
                chipModel = extractHisiliconChip(hardwareName);
            }
            if (chipModel == null) {
                chipModel = extractExynosChip(hardwareName);
            }
            if (chipModel == null) {
                chipModel = extractMediatekChip(hardwareName);
            }
            if (chipModel != null) {
                return chipModel;
            }
        }

        // Fallback when no extractor in the chosen branch matched: the caller gets its input back,
        // so the result is never null for a non-null argument.
        return hardwareName;
    }

    public static String extractKirinChip(String hardwareName) {
        String kirinRegex = "(?i)KIRIN([0-9]+)";
        // The pattern is compiled again on every call; the captured digit group is never read,
        // only the match start.
        Pattern kirinPattern = Pattern.compile(kirinRegex);
        Matcher matcher = kirinPattern.matcher(hardwareName);

        if (matcher.find()) {
            String chipModel = null;
            try {
                // substring(matcher.start()) keeps everything from the match to the end of the
                // input, so any suffix after the digits stays in the result.
                chipModel = hardwareName.substring(matcher.start());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            return chipModel;
        }
        return null;
    }

    public static String extractHisiliconChip(String hardwareName) {
        String hisiliconRegex = "(?i)HI([0-9]+)";
        Pattern pattern = Pattern.compile(hisiliconRegex);
        Matcher matcher = pattern.matcher(hardwareName);

        if (matcher.find()) {
            String chipModel = null;
            try {
                chipModel = hardwareName.substring(matcher.start());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            return chipModel;
        }
        return null;
    }

    public static String extractExynosChip(String hardwareName) {
        String exynosRegex = "(?i)EXYNOS([0-9]+)";
        Pattern pattern = Pattern.compile(exynosRegex);
        Matcher matcher = pattern.matcher(hardwareName);

        if (matcher.find()) {
            String chipModel = null;
            try {
                chipModel = hardwareName.substring(matcher.start());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            return chipModel;
        }
        return null;
    }

    public static String extractMediatekChip(String hardwareName) {
        String mtRegex = "(?i)MT([0-9]+)";
        Pattern pattern = Pattern.compile(mtRegex);
        Matcher matcher = pattern.matcher(hardwareName);

        // Example: for "MT1234 rev2" find matches "MT1234" at index 0, so the whole string "MT1234
        // rev2", including the suffix, is returned.
        if (matcher.find()) {
            String chipModel = null;
            try {
                chipModel = hardwareName.substring(matcher.start());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            return chipModel;
        }

        return null;
    }

    public  static  String extractMsmChip(String hardwareName) {
        String regex = "(?i)MSM([0-9]+)";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(hardwareName);

        if (matcher.find()) {
            String chipModel = null;
            try {
                chipModel = hardwareName.substring(matcher.start());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            return chipModel;
        }
        return null;
    }

    public  static  String extractSdmChip(String hardwareName) {
        // SDM is tried before SM. The SM pattern cannot match "SDM123" itself, because no digit
        // directly follows an "SM" pair there.
        String sdmRegex = "(?i)SDM([0-9]+)";
        Pattern pattern = Pattern.compile(sdmRegex);
        Matcher matcher = pattern.matcher(hardwareName);

        if (matcher.find()) {
            String chipModel = null;
            try {
                chipModel = hardwareName.substring(matcher.start());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            return chipModel;
        }
        return null;
    }

    public  static  String extractSmChip(String hardwareName) {
        String smRegex = "(?i)SM([0-9]+)";
        Pattern pattern = Pattern.compile(smRegex);
        Matcher matcher = pattern.matcher(hardwareName);

        if (matcher.find()) {
            String chipModel = null;
            try {
                chipModel = hardwareName.substring(matcher.start());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            return chipModel;
        }
        return null;
    }
}
