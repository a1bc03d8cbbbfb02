package app.reactive;

import org.reactivestreams.Subscription;

/**
 * Subscription here is org.reactivestreams.Subscription.
 */
public interface FusionSubscription<T> extends FusionQueue<T>, Subscription {

}
