/*
 * Contract for a type that exposes a Reactive Streams Publisher of T through source().
 */
package app.reactive;

import org.reactivestreams.Publisher;

public interface CompletableProvider<T> {

    Publisher<T> source();
}
