/*
 * Writes debug, info, warn and error messages to Logger under one TAG, in the form
 * "clazz_method:msg". Each level owns one bit, and a message is passed on only when its bit is set
 * in the shared static logLevelMask.
 */
package app.crash;

import app.log.Logger;

/**
 * Log工具类
 */
public class LogUtils2 {

    public static final String TAG = "JallaRix";

    /**
     * 无输出
     */
    public static final int LEVEL_NONE = 0;

    /**
     * 输出日志信息
     */
    public static final int LEVEL_INFO = 1 << 0;

    /**
     * 输出抽像的变量信息
     */
    public static final int LEVEL_VERBOSE = 1 << 1;

    /**
     * 输出警告信息
     */
    public static final int LEVEL_WARN = 1 << 2;

    /**
     * 输出调试信息
     */
    public static final int LEVEL_DEBUG = 1 << 3;

    /**
     * 输出错误信息
     */
    public static final int LEVEL_ERROR = 1 << 4;

    /**
     * 输出全部
     */
    public static final int LEVEL_ALL = (1 << 5) - 1;

    public static final int LEVEL_DEFAULT = LEVEL_INFO;

    /**
     * The default 31 sets all five level bits. Example: with a mask of LEVEL_INFO | LEVEL_ERROR =
     * 17, logDebug tests 17 & 8 = 0 and writes nothing.
     */
    public static int logLevelMask = LEVEL_ALL;

    public static boolean logEnabled = true;


    /**
     * debug log
     *
     * @param clazz_method
     * @param msg
     */
    public static void logDebug(String clazz_method, String msg) {
        if ((logLevelMask & LEVEL_DEBUG) != 0) {
            String s = clazz_method + ":" + msg;
            Logger.debug(TAG, s);
        }
    }

    /**
     * info log
     *
     * @param clazz_method
     * @param msg
     */
    public static void logInfo(String clazz_method, String msg) {
        if ((logLevelMask & LEVEL_INFO) != 0) {
            String s = clazz_method + ":" + msg;
            Logger.info(TAG, s);
        }
    }

    /**
     * warn log
     *
     * @param clazz_method
     * @param msg
     */
    public static void logWarn(String clazz_method, String msg) {
        if ((logLevelMask & LEVEL_WARN) != 0) {
            String s = clazz_method + ":" + msg;
            Logger.warn(TAG, s);
        }
    }

    /**
     * error log
     *
     * @param clazz_method
     * @param msg
     */
    public static void logError(String clazz_method, String msg) {
        if ((logLevelMask & LEVEL_ERROR) != 0) {
            String s = clazz_method + ":" + msg;
            Logger.error(TAG, s);
        }
    }
}
