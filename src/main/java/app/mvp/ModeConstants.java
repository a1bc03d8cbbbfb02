/*
 * Integer mode codes whose values match the count each name gives, from MODE_NONE as 0 through
 * MODE_SEVEN as 7.
 */
package app.mvp;

public class ModeConstants {
    public static final int MODE_DOUBLE = 2;
    public static final int MODE_NONE = 0;
    public static final int MODE_QUAD = 4;
    public static final int MODE_QUINT = 5;
    public static final int MODE_SEVEN = 7;
    public static final int MODE_SINGLE = 1;
    public static final int MODE_SIX = 6;
    public static final int MODE_TRIPLE = 3;
}
