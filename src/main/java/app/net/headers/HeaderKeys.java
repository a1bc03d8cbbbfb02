/*
 * Custom HTTP header names, plus single-bit values for the flag header that combine with bitwise
 * OR, so 1 | 4 gives 5.
 */
package app.net.headers;

public class HeaderKeys
{
    public static final String xKey="X-MI-XKEY";
    public static final String xFlag="X-MI-XFLAG";
    public static final String xVersion="X-MI-XVERSION";
    public static final String xProtocol="X-MI-XPROTOCOL";

    // Bit values for the flag header
    public static final int flagOne = 1;
    public static final int flagTwo = 2;
    public static final int flagFour = 4;
}
