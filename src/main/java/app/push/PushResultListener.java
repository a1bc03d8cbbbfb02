package app.push;

/**
 * Push channel result callback
 */
public interface PushResultListener {
    /**
     * Receives the same channelStatus passed to notifyResultListener. Not called while the manager
     * is disabled.
     */
    void onResult(int channelStatus);
}
