/*
 * Empty final class; it declares no constants, fields or methods.
 */
package app.config8;

public final class AppConstants {
}
