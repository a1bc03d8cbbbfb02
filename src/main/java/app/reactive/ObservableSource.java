/*
 * Exposes an RxJava ObservableSource; this interface's simple name is the same as RxJava's, so it
 * must be fully qualified here.
 */
package app.reactive;


public interface ObservableSource<T> {

    io.reactivex.ObservableSource<T> source();
}
