/*
 * Creates a new StringBuilder already holding start, ready for appending.
 */
package app.dorrezo.sdk;

public final class StringBuilderUtils {
    private StringBuilderUtils() {
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }
}
