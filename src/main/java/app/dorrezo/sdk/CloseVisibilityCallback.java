package app.dorrezo.sdk;

/**
 * A web controller's host that shows a close button of its own, which the page may hide or show.
 */
public interface CloseVisibilityCallback {
    void setCloseVisible(boolean visible);
}
