/*
 * Contract for objects that hand out an RxJava Observable of T through provide().
 */
package app.reactive;

import io.reactivex.Observable;

public interface ObservableSupplier<T> {

    Observable<T> provide();
}
