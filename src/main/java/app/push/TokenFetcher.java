/*
 * Looks up one channel's placement once its result is ready, throwing while it is not so that the
 * surrounding retryWhen tries again.
 */
package app.push;

import app.push2.TimeoutLoader;

import io.reactivex.functions.Function;

public class TokenFetcher implements Function<Integer, ErrorInfo> {

    public final TokenLoader loader;
    public final int maxRetries;
    /**
     * Survives resubscription because the retried chain reuses this same instance, so attempts are
     * counted across retries.
     */
    public int retryCount;

    public TokenFetcher(TokenLoader loader) {
        this.loader = loader;
        this.maxRetries = 5;
        this.retryCount = 0;
    }

    @Override
    public ErrorInfo apply(Integer channelId) throws Exception {
        TimeoutLoader channel = loader.manager.channels.get(channelId.intValue());
        if (channel != null && channel.resultId != null) {
            return new ErrorInfo(channelId, channel.getPlacementId(loader.applicationContext));
        }

        // throwing lets the retry handler try again; after the limit an empty result is emitted
        retryCount += 1;
        // With maxRetries at 5, attempts one to five throw. The sixth attempt, about five seconds
        // in, returns ErrorInfo(0, null) if the channel is still not ready.
        if (retryCount <= maxRetries) {
            throw new Exception("token no ready");
        }
        return new ErrorInfo(0, null);
    }
}
