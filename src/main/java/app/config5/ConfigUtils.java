/*
 * Declares an empty final class with no fields or methods.
 */
package app.config5;

public final class ConfigUtils {
}
