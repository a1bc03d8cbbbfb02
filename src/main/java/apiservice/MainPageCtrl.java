package apiservice;

/**
 * Main-page request state kept for the running process: whether the recommend dialog page has
 * been asked for. The update check clears it once its answer arrives.
 */
public final class MainPageCtrl {
    private static volatile boolean recommendDialogPageRequested;

    private MainPageCtrl() {
    }

    public static void removeRecommendDialogPageRequested() {
        recommendDialogPageRequested = false;
    }
}
