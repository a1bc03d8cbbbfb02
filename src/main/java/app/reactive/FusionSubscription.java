package app.reactive;

import app.streams.ModelLoader;

/**
 * This ModelLoader is app.streams.ModelLoader, not the app.rx one.
 */
public interface FusionSubscription<T> extends FusionQueue<T>, ModelLoader {

}
