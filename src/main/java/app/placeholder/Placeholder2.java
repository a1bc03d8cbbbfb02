/*
 * Empty final class with no members; it cannot be subclassed either.
 */
package app.placeholder;

public final class Placeholder2 {
}
