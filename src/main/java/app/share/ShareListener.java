package app.share;

/**
 * Every callback carries an int id (the share type or channel); failures add an error code and a
 * message. Every callback does nothing unless overridden.
 */
public interface ShareListener {
    default void onShareStarted(int shareType) {
    }

    default void onShareFinish(int shareType) {
    }

    default void onShareSuccess(int shareType) {
    }

    default void onShareCanceled(int shareType) {
    }

    default void onShareFailed(int shareType, int errCode, String errMsg) {
    }

    /**
     * Defaults to null, so a listener that does not override this supplies no launcher.
     */
    default ShareLauncher getShareLauncher() {
        return null;
    }

    interface ShareLauncher {
        void launch(int shareType, ShareListener listener);
    }
}
