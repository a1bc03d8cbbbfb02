// Stand-in for Fetch2 (com.tonyodev.fetch2, not served by the registries here):
// why a download failed: a code and the throwable behind it.
package com.tonyodev.fetch2;

public final class Error {
    public static final int NONE = 0;
    public static final int UNKNOWN = -1;
    /** The server answered with a status other than 2xx; the value is then that status. */
    public static final int REQUEST_NOT_SUCCESSFUL = 2;
    public static final int CONNECTION_FAILED = 3;

    private final int value;
    private final Throwable throwable;

    public Error(int value, Throwable throwable) {
        this.value = value;
        this.throwable = throwable;
    }

    public int getValue() {
        return value;
    }

    public Throwable getThrowable() {
        return throwable;
    }
}
