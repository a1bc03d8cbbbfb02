/*
 * Empty final class without members; no subclass is possible.
 */
package app.placeholder;

public final class Placeholder3 {
}
