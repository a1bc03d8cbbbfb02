/*
 * Contract for a popup whose visibility callers can toggle and query, then tear down.
 */
package music.ui;

public interface DialogView {
    void show();

    void dismiss();

    void destroy();

    boolean isShown();
}
