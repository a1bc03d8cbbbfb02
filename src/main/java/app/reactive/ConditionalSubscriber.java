package app.reactive;

/**
 * A subscriber that can try to consume a value and report whether it did.
 *
 * @param <T> the value type to tryOnNext
 */
public interface ConditionalSubscriber<T> extends io.reactivex.FlowableSubscriber<T> {

    /**
     * Try consuming the value.
     * @param t the value to process
     * @return true if the value has been consumed
     */
    boolean tryOnNext(T t);
}
