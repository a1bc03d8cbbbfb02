/*
 * Callback with one method, perform, which takes no arguments and returns nothing.
 */
package app.util.callback;

public interface Action {
    void perform();
}
