/*
 * Listener with one callback for confirming and one for cancelling.
 */
package ui;

public interface Callback {
    public void onConfirm();
    public void onCancel();
}
