/*
 * Holds a single int constant, FLAG_CODE, and has no behaviour.
 */
package app.flags;

/**
 * FeatureFlags
 */
public class FeatureFlags {
    public static final int FLAG_CODE = 0x20000002;
}
