package app.reactive;

import app.rx.ModelLoader;

/**
 * This ModelLoader is app.rx.ModelLoader, not the app.streams type.
 */
public interface MaybeProvider<T> {

    ModelLoader<T> source();
}
