package app.dorrezo.sdk;

/**
 * StringBuilder factory — delegates to a shared StringBuilder helper
 */
public final class StringBuilderFactory {
    /**
     * Returns a StringBuilder the caller may keep appending to.
     */
    public static StringBuilder buildString(String prefix, String suffix) {
        return new StringBuilder().append(prefix).append(suffix);
    }
}
