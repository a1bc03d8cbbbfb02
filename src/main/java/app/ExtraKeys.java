/*
 * Two key strings; each value is its field name minus the Key suffix.
 */
package app;

public class ExtraKeys {
    public static final String keepStatusKey = "keepStatus";
    public static final String thumbImageScaleKey = "thumbImageScale";
}
