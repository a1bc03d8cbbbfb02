/*
 * Three negative int error codes, counting down from -10000 to -10002.
 */
package app.constants;

public class ResultCodes {
    public static final int ERROR_CODE_1 = -10000;
    public static final int ERROR_CODE_2 = -10001;
    public static final int ERROR_CODE_3 = -10002;
}
