package app.reactive;

import app.rx.VvcLog;

/**
 * provide() returns VvcLog<T>; a lambda can implement it.
 */
public interface ObservableSupplier<T> {

    VvcLog<T> provide();
}
