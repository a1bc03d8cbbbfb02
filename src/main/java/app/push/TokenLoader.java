package app.push;

import android.content.Context;

import bs.z_2;

import hs.o_2;

import ns.b_2;

/**
 * Builds the per-channel token pipeline. Each call creates a fresh TokenFetcher and RetryHandler,
 * so retry counts are per channel.
 */
public class TokenLoader implements o_2<Integer, z_2<ErrorInfo>> {

    public final PushManager2 manager;
    public final Context applicationContext;

    public TokenLoader(PushManager2 manager, Context context) {
        this.manager = manager;
        this.applicationContext = context;
    }

    @Override
    public z_2<ErrorInfo> apply(Integer integer) {
        return z_2.j3(integer)
                .Y3(b_2.e())
                .x3(new TokenFetcher(this))
                .P4(new RetryHandler(this));
    }

}
