/*
 * Integer result codes; only code50 is described, and each other field is named after its own
 * value, e.g. code1058 is 1058.
 */
package app;

public class ResultCodes {

    /**
     * AR云端合成参数结果,登录了，没有看过广告
     */
    public static final int code50 = 50;

    public static final int code1058 = 1058;
    public static final int code1055 = 1055;
    public static final int code1059 = 1059;
    public static final int code1056 = 1056;
    public static final int code1065 = 1065;
    public static final int code1101 = 1101;
    public static final int code1064 = 1064;
}
