package app.crash;

/**
 * Debug switch of the file and media helpers; off in this (release) build.
 */
public class DebugConfig {
    public static boolean enabled = false;
}
