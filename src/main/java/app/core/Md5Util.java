/*
 * Computes the MD5 digest of a string and renders digest bytes as uppercase hexadecimal, with an
 * optional separator between bytes.
 */
package app.core;

import java.security.MessageDigest;

public class Md5Util {

    public static final char[] HEX_DIGITS = {
            '0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};


    public static String md5(String source) {
        try {

            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so the digest of non-ASCII text depends
            // on that charset.
            byte[] bytes = source.getBytes();
            messageDigest.update(bytes, 0, bytes.length);
            return toHex(messageDigest.digest(), null);


        } catch (Exception e) {
            // Any exception, including a null source, yields null instead of a hash.
            return null;
        }
    }


    public static String toHex(byte[] md5, String separator) {


        StringBuilder builder = new StringBuilder(md5.length * 2);
        int n;
        // The loop stops before the last byte so the separator only goes between pairs: {0x0A,
        // 0xFF} with ":" gives "0A:FF". An empty array has no last byte, so md5[0] below throws.
        for (n = 0; n < md5.length - 1; n++) {
            final int m = md5[n] & 0xFF;
            // High nibble first: 0xAB gives 'A' then 'B'.
            builder.append(HEX_DIGITS[(m & 0xF0) >>> 4]);
            builder.append(HEX_DIGITS[(m & 0x0F)]);
            if (null != separator) {
                builder.append(separator);
            }
        }

        final int m1 = md5[n] & 0xFF;
        builder.append(HEX_DIGITS[(m1 & 0xF0) >>> 4]);
        builder.append(HEX_DIGITS[(m1 & 0x0F)]);

        return builder.toString();
    }

}
