/*
 * Contract for objects that hand out an RxJava SingleSource of T through provide().
 */
package app.reactive;

import io.reactivex.SingleSource;

public interface SingleSupplier<T> {

    SingleSource<T> provide();
}
