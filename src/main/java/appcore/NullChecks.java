/*
 * Returns its argument unchanged, or throws a NullPointerException with no message when it is
 * null.
 */
package appcore;

public class NullChecks {

    public static <T> T requireNonNull(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }
}
