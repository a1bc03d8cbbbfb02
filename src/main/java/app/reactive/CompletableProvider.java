package app.reactive;

import app.rx.ReactiveSource;

/**
 * source() returns ReactiveSource<T>; a lambda can implement it.
 */
public interface CompletableProvider<T> {

    ReactiveSource<T> source();
}
