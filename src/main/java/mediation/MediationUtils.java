/*
 * Final class with no members, so it offers no methods and cannot be subclassed.
 */
package mediation;

public final class MediationUtils {
}
