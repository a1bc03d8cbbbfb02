package app.dorrezo.sdk;

/**
 * Stores a shared value for cross-class access.
 */
public class SharedState {
    /**
     * Unsynchronized, and null until some caller assigns it.
     */
    public static String sharedValue;
}
