/*
 * Computes an MD5 digest of a string and renders it as uppercase hexadecimal, optionally with a
 * separator between bytes; getFileName uses it to turn a URL into a file name.
 */
package app.download.cache;

import java.security.MessageDigest;

/**
 * MD5 digest helper
 */
public class HashUtils
{
    /**
     * Lookup table indexed by a 4-bit value, giving uppercase digits.
     */
    public static final char[] HEX_CHARS = {'0', '1', '2', '3', '4', '5',
        '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    public static String md5(String strValue)
    {
        try
        {
            // getBytes uses the platform default charset. Any failure returns null rather than
            // throwing.
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] data = strValue.getBytes();
            digest.update(data, 0, data.length);
            return toHex(digest.digest(), null);
        }
        catch (Exception ignored)
        {
        }
        return null;
    }

    public static String toHex(byte[] data, String separator)
    {
        StringBuilder buf = new StringBuilder(data.length * 2);
        int i = 0;
        // The last byte is written after the loop, so no separator trails the output; for example
        // the bytes 0x3C and 0xA0 with ":" give "3C:A0".
        for (; i < data.length - 1; i++)
        {
            buf.append(HEX_CHARS[(data[i] & 0xF0) >>> 4]);
            buf.append(HEX_CHARS[data[i] & 0x0F]);
            if (null != separator)
                buf.append(separator);
        }
        buf.append(HEX_CHARS[(data[i] & 0xF0) >>> 4]);
        buf.append(HEX_CHARS[data[i] & 0x0F]);
        return buf.toString();
    }
}
