/*
 * Final class with no members, so it holds no constants and cannot be subclassed.
 */
package mediation;

public final class MediationConstants {
}
