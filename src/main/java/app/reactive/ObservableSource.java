package app.reactive;

import app.rx.AdObservable;

/**
 * This interface is unrelated to io.reactivex ObservableSource; take care with imports.
 */
public interface ObservableSource<T> {

    AdObservable<T> source();
}
