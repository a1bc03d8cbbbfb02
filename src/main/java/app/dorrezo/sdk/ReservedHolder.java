/*
 * Empty final class with no members, state or behavior.
 */
package app.dorrezo.sdk;

public final class ReservedHolder {
}
