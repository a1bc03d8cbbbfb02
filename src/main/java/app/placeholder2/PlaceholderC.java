/*
 * Final class with an empty body: no fields, constructors or methods.
 */
package app.placeholder2;

public final class PlaceholderC {
}
