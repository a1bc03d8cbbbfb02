/*
 * Hashes strings with MD5 and renders bytes as uppercase hex. md5 passes the digest to toHex
 * without a delimiter, giving 32 hex characters, or null if hashing throws.
 */
package device.info;

import java.security.MessageDigest;

/**
 * Computes MD5 digests and converts byte arrays to hex-strings.
 */
public class Md5Hex {
    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    public static String md5(String input) {
        MessageDigest md5;
        try {
            md5 = MessageDigest.getInstance("MD5");
            byte[] bytes = input.getBytes();
            md5.update(bytes, 0, bytes.length);
            byte[] sig = md5.digest();
            return toHex(sig, null);
        } catch (Exception e) {
        }
        return null;
    }

    public static String toHex(byte[] array, String delimiter) {
        StringBuilder sb = new StringBuilder(array.length * 2);
        int i = 0;
        while (true) {
            // The last byte is written with no delimiter after it, so {0x0F, 0xA0} with ":" gives
            // "0F:A0".
            if (i >= array.length - 1) {
                char[] digits = HEX_DIGITS;
                // Masking before the shift stops negative bytes from sign-extending: 0xA0 is -96,
                // and (-96 & 240) >>> 4 is 10, giving 'A'.
                sb.append(digits[(array[i] & 240) >>> 4]);
                digits = HEX_DIGITS;
                sb.append(digits[array[i] & 15]);
                return sb.toString();
            }
            char[] digits = HEX_DIGITS;
            sb.append(digits[(array[i] & 240) >>> 4]);
            digits = HEX_DIGITS;
            sb.append(digits[array[i] & 15]);
            if (delimiter != null) {
                sb.append(delimiter);
            }
            i++;
        }
    }
}
