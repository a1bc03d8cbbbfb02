/*
 * Joins the fusion queue contract with RxJava Disposable, so one object both queues and disposes.
 */
package app.reactive;

public interface FuseableDisposable<T> extends FusionQueue<T>, io.reactivex.disposables.Disposable {

}
