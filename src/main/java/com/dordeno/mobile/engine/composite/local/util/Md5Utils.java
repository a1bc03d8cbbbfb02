/*
 * Hashes a string with MD5 and writes the digest as uppercase hex, which the preprocessors use to
 * make file names unique per source path.
 */
package com.dordeno.mobile.engine.composite.local.util;

import java.security.MessageDigest;

public class Md5Utils {
    public static final char HEX_DIGITS[] = {'0', '1', '2', '3', '4', '5',
            '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};


    public static String md5(String strPlainText) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset. Any exception, including one from a null
            // argument, makes md5 return null.
            md.update(strPlainText.getBytes(), 0, strPlainText.getBytes().length);
            return toHex(md.digest(), null);
        } catch (Exception e) {
            return null;
        }
    }

    public static String toHex(byte[] bytes, String strSplit) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        int i = 0;
        // The loop stops before the last byte so a separator lands only between bytes; the last
        // byte is appended after the loop, e.g. {0x1A, 0xFF} with ":" gives 1A:FF.
        for (i = 0; i < bytes.length - 1; i++) {
            sb.append(HEX_DIGITS[(bytes[i] & 0xf0) >>> 4]);
            sb.append(HEX_DIGITS[bytes[i] & 0x0f]);
            if (strSplit != null) {
                sb.append(strSplit);
            }
        }
        sb.append(HEX_DIGITS[(bytes[i] & 0xf0) >>> 4]);
        sb.append(HEX_DIGITS[bytes[i] & 0x0f]);
        return sb.toString();
    }
}
