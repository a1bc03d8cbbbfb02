package callback;

/**
 * Listener with a start callback, onStart2, and a stop callback, onStop2.
 */
public interface StateListener {
    void onStart2();

    void onStop2();
}
