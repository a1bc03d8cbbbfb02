/*
 * Logging entry points whose four methods ignore their arguments and do nothing.
 */
package dynamicload;

/**
 * @Description 空实现
 */
public class DLLog {

    public static void logVerbose(String TAG, String info) {

    }

    public static void logDebug(String TAG, String info) {

    }

    public static void logInfo(String TAG, String info) {

    }

    public static void logError(String TAG, String info) {

    }
}
