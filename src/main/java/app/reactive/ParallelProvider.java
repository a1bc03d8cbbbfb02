package app.reactive;

import app.streams.ConfigHolderUnit;

/**
 * Its return type comes from app.streams, not from app.rx.
 */
public interface ParallelProvider<T> {

    ConfigHolderUnit<T> source();
}
