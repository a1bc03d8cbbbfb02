/*
 * Declares an empty final class with no fields or methods.
 */
package pelterex;

public final class PelteRexHolder {
}
