/*
 * Retry policy for one channel's token lookup: every error is mapped through ErrorDelay to a
 * one-second timer. The lookup resubscribes after each failure until TokenFetcher stops throwing.
 */
package app.push;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public class RetryHandler implements Function<Observable<Throwable>, ObservableSource<?>> {

    public final TokenLoader loader;
    public final int retryDelayMs;

    public RetryHandler(TokenLoader loader) {
        this.loader = loader;
        this.retryDelayMs = 1000;
    }

    @Override
    public ObservableSource<?> apply(Observable<Throwable> throwableObservable) throws Exception {
        return throwableObservable.flatMap(new ErrorDelay(this));
    }
}
