/*
 * Base class for upload tasks: subclasses implement upload and cancel and report results through
 * listener, passing tag back so callers can match them to their requests. It also defines state
 * codes, mode, thread and retry constants, and string keys for upload configuration values; none
 * of them is read in this class.
 */
package upload;

public abstract class UploadTask {
    /**
     * STATE_COMPLETE below is an alias of STATE_DONE, so both equal 100.
     */
    public static final int STATE_NONE = -1;
    public static final int STATE_STARTED = 30;
    public static final int STATE_RUNNING = 40;
    public static final int STATE_PAUSED = 50;
    public static final int STATE_DONE = 100;
    public static final int STATE_FAILED = 101;
    public static final int STATE_TIMEOUT = 200;

    /**
     * RETRY_COUNT and MAX_RETRIES differ (4 and 5); upload takes its retry count as an argument
     * instead of reading either.
     */
    public static final int RETRY_COUNT = 4;

    public static final int THREAD_COUNT = 5;
    public static final int MAX_RETRIES = 5;

    public static final int MODE_DEFAULT = 0;
    public static final int MODE_FILE = 1;
    public static final int MODE_STREAM = 2;
    public static final int MODE_MULTIPART = 3;

    public static final int STATE_COMPLETE = STATE_DONE;

    public UploadListener listener = null;
    //业务自用标示
    public Object tag = null;

    /**
     * Key names for upload configuration entries; each value is the literal key text.
     */
    public static final String uploadKeyName = "UploadKey";
    public static final String uploadTokenName = "UploadToken";
    public static final String uploadBucketName = "UploadBucket";
    public static final String accessId = "AccessID";
    public static final String accessSecret = "AccessSecret";
    public static final String accessTime = "AccessTime";
    public static final String upHost = "UpHost";
    public static final String configId = "ConfigID";
    public static final String region = "Region";
    public static final String dirSceneType = "DirSceneType";
    public static final String notifyUrl = "NotifyURL";
    public static final String serverType = "ServerType";
    public static final String persistancePath = "PersistancePath";
    public static final String destUrl = "DestURL";
    public static final String auid = "AUID";
    public static final String appContext = "AppContext";

    /**
     * MidFileUpload checks listener for null before each callback, so null simply mutes reports.
     */
    public void setListener(UploadListener listener) {
        this.listener = listener;
    }

    public abstract void cancel();

    public abstract void upload(String filePath, int retryCount);
}
