/*
 * Groups four named integer constants under size-style names for the upload code.
 */
package upload2;

public class UploadLimits {
    public static final int LARGE = 99;
    public static final int XLARGE = 14;
    public static final int MEDIUM = 10;
    public static final int SMALL = 9;

}
