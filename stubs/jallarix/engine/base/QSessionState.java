// Stand-in for the native jallarix video engine (not on Maven Central): no rendering, only what the app calls.
package jallarix.engine.base;

public class QSessionState {
    public static final int STATUS_NONE = 0;
    public static final int STATUS_READY = 1;
    public static final int STATUS_RUNNING = 2;
    public static final int STATUS_PAUSED = 3;
    public static final int STATUS_STOPPED = 4;

    public int status;
    public int errorCode;
    public int currentTime;
    public int duration;
    public int mIntervalTime;
    public String strUserData;
    public int aPrcErr;
    public int vDecErr;
    public int vPrcErr;
    public int openglErr;

    public QSessionState() {
    }

    public QSessionState(int status, int errorCode) {
        this.status = status;
        this.errorCode = errorCode;
    }

    public int getStatus() {
        return status;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getCurrentTime() {
        return currentTime;
    }

    public int getDuration() {
        return duration;
    }
}
