package rx;

import io.reactivex.Observer;

/**
 * The app's observer of its RxJava 2 requests: next, error, complete and subscribe, as
 * io.reactivex.Observer.
 */
public interface ReactiveObserver<T> extends Observer<T> {
}
