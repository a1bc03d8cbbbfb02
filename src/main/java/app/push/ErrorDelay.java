package app.push;

import bs.e0_2;
import bs.z_2;

import hs.o_2;

import java.util.concurrent.TimeUnit;

/**
 * Ignores which error occurred and always yields the same 1000 ms value.
 */
public class ErrorDelay implements o_2<Throwable, e0_2<?>> {

    public final RetryHandler handler;

    public ErrorDelay(RetryHandler handler) {
        this.handler = handler;
    }

    @Override
    public e0_2<?> apply(Throwable throwable) {
        return z_2.M6(1000L, TimeUnit.MILLISECONDS);
    }
}
