/*
 * Empty final class with no members; no class can extend it.
 */
package app.badge;

public final class Placeholder4 {
}
