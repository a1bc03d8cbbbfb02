package shortlink;

import com.selterel.uclink.ShortResponse;

/**
 * The outcome of one VivaSLink.shortenLink call: a short link (fromCache says whether it came
 * from the cache), a refusal by the short-link server with its code and message, or an error
 * reaching it.
 */
public interface ShortLinkCallback {
    void onResult(boolean fromCache, ShortResponse.ShortResponseItem item);

    void onFailure(String errorCode, String errorMessage, ShortResponse.ShortResponseItem item);

    void onError(Throwable error);
}
