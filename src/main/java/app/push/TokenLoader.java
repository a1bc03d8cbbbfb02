/*
 * Builds, for one channel id, an observable that looks up that channel's ErrorInfo on a new thread
 * and retries failed lookups through RetryHandler. PushManager2.getErrorInfoList flatMaps channel
 * ids through it.
 */
package app.push;

import android.content.Context;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class TokenLoader implements Function<Integer, Observable<ErrorInfo>> {

    public final PushManager2 manager;
    public final Context applicationContext;

    public TokenLoader(PushManager2 manager, Context context) {
        this.manager = manager;
        this.applicationContext = context;
    }

    @Override
    public Observable<ErrorInfo> apply(Integer integer) {
        // Each call makes a fresh TokenFetcher, so every channel gets its own retry count.
        return Observable.just(integer)
                .observeOn(Schedulers.newThread())
                .map(new TokenFetcher(this))
                .retryWhen(new RetryHandler(this));
    }

}
