/*
 * Declares a single callback method that receives a Throwable.
 */
package app.net.callback;

public interface ErrorCallback {
    public void onError(Throwable throwable);
}
