/*
 * Contract for objects that hand out an RxJava Flowable of T through provide().
 */
package app.reactive;

public interface FlowableProvider<T> {

    io.reactivex.Flowable<T> provide();
}
