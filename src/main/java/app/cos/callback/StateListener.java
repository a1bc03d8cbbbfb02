/*
 * Callback receiving a string id together with an integer state.
 */
package app.cos.callback;

public interface StateListener {

    void onStateChanged(String id, int state);

}
