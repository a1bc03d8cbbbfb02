/*
 * Formats a positive long as "0x" plus 16 uppercase, zero-padded hex digits; for example, 255
 * gives "0x00000000000000FF". Zero or a negative value returns null.
 */
package media.codec;

import java.util.Locale;

public class HexUtils {
    public static String toHexString(long value) {
        if (value <= 0) {
            return null;
        }
        StringBuilder sb = new StringBuilder(Long.toHexString(value).toUpperCase(Locale.US));
        int length = sb.length();
        for (int i = 0; i < 16 - length; i++) {
            sb.insert(0, "0");
        }
        sb.insert(0, "0x");
        return sb.toString();
    }
}
