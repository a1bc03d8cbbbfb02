package app.share;

public interface ShareListener {
    default void onShareSuccess(int shareType) {
    }

    default void onShareCanceled(int shareType) {
    }

    default void onShareFailed(int shareType, int errCode, String errMsg) {
    }

    default void onShareFinish(int shareType) {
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
