package app.reactive;

import app.rx.Observable2;

/**
 * provide() returns Observable2<T>; a lambda can implement it.
 */
public interface SingleSupplier<T> {

    Observable2<T> provide();
}
