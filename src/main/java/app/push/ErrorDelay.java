/*
 * Turns each error from a retry stream into a one-shot 1000 ms timer. The timer's single emission
 * makes the enclosing retryWhen resubscribe after that fixed pause.
 */
package app.push;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

public class ErrorDelay implements Function<Throwable, ObservableSource<?>> {

    public final RetryHandler handler;

    public ErrorDelay(RetryHandler handler) {
        this.handler = handler;
    }

    @Override
    public ObservableSource<?> apply(Throwable throwable) {
        return Observable.timer(1000L, TimeUnit.MILLISECONDS);
    }
}
