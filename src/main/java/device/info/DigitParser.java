/*
 * Parses a string of digits to an int, giving 0 for null, empty or non-digit input such as "-5" or
 * "1.0".
 */
package device.info;

import android.text.TextUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DigitParser {
    @NotNull
    public static final DigitParser INSTANCE = new DigitParser();

    private DigitParser() {
    }

    public final int parseDigits(@Nullable String input) {
        if (input == null || input.length() == 0) return 0;
        // A digit string beyond int range, such as "9999999999", makes parseInt throw.
        return TextUtils.isDigitsOnly(input) ? Integer.parseInt(input) : 0;
    }
}
