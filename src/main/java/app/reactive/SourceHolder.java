/*
 * Contract for objects that expose an RxJava CompletableSource through source(); it has no type
 * parameter.
 */
package app.reactive;

public interface SourceHolder {

    io.reactivex.CompletableSource source();
}
