package app.crash;

/**
 * Debug switch of the file and media helpers; off in this (release) build.
 */
public class DebugConfig {
    public static boolean enabled = false;
    /** Hardware video encoding for camera recordings; a debug build may turn it off. */
    public static boolean hwEncEnabled = true;
    /**
     * Seeds "pref_encode" (hardware encoding for exports) on the first run; the export managers
     * switch it off after repeated failed exports.
     */
    public static boolean encodeByDefault = true;
}
