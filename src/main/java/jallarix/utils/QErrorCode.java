package jallarix.utils;

public class QErrorCode {
    public static final int RESULT_OK = 0;

    // general error,Operating system caused by a general failure
    public static final int ERR_FAIL = 1;

    // invalid parameter,outside the scope of a given
    public static final int ERR_INVALID_PARAMETER = 2;

    // Not enough memory,system call out of memory
    public static final int ERR_NO_MEMORY = 3;

    // Currently not supported or invalid state of the operation
    public static final int ERR_UNSUPPORTED = 4;

    // The system state does not allow the requested action
    public static final int ERR_NOT_READY = 5;

    // This operation can not be done when the system's firmware intensive
    public static final int ERR_BUSY = 6;
}
