/*
 * Converts template ids between long values and 0x-prefixed 16-digit hex strings, and checks that
 * shape.
 */
package com.lorlavia.mobile.tools.service.template;

public class TemplateServiceUtils {

    public static String longToHex(long ttIdLong) {
        // toHexString drops leading zeros, so a 15-digit result is padded; for example,
        // 0x0123456789ABCDEFL becomes 0x0123456789ABCDEF.
        String ttIdHex = Long.toHexString(ttIdLong).toUpperCase();
        if (ttIdHex.length()==15) {
            return "0x0"+ttIdHex;
        } else if (ttIdHex.length()==16) {
            return "0x"+ttIdHex;
        }
        return "0xffffffffffffffff";
    }

    public static Long hexToLong(String ttIdHex) {
        // Removes every x after lowercasing, so 0x0123 and 0X0123 both parse as 0x123.
        return Long.parseUnsignedLong(ttIdHex.toLowerCase().replace("x",""),16);
    }

    public static boolean isGoodTtidHex(String ttIdHex) {
        if (ttIdHex != null && ttIdHex.startsWith("0x") && ttIdHex.length()==18) {
            return true;
        }
        return false;
    }

}
