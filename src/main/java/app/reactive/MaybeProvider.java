package app.reactive;

import io.reactivex.MaybeSource;

/**
 * Its source is an RxJava MaybeSource.
 */
public interface MaybeProvider<T> {

    MaybeSource<T> source();
}
