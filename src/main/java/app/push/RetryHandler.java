package app.push;

import bs.e0_2;
import bs.z_2;

import hs.o_2;

/**
 * Maps each error from the token pipeline through ErrorDelay.
 */
public class RetryHandler implements o_2<z_2<Throwable>, e0_2<?>> {

    public final TokenLoader loader;
    public final int retryDelayMs;

    public RetryHandler(TokenLoader loader) {
        this.loader = loader;
        this.retryDelayMs = 1000;
    }

    @Override
    public e0_2<?> apply(z_2<Throwable> throwableObservable) throws Exception {
        return throwableObservable.i2(new ErrorDelay(this));
    }
}
