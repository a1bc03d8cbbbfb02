package app.dorrezo.sdk;

/**
 * Error text for a failed offerwall request: the caller's prefix followed by the exception's
 * message (its class name when it has none).
 */
public final class ErrorInfoUtils {

    private ErrorInfoUtils() {
    }

    public static String getErrorInfo(Throwable t, StringBuilder prefix) {
        String message = t.getMessage();
        return prefix.append(message != null ? message : t.getClass().getName()).toString();
    }
}
