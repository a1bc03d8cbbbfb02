package app.deeplink2;

import android.content.Context;
import android.net.Uri;

/**
 * DeepLink Handler.
 */

public interface DeepLinkHandler {
    /**
     * Checks if the handler can handle the uri.
     *
     * @param context the context
     * @param uri     the uri
     * @return true, if the handler is able to handle the uri
     */
    boolean canHandle(Context context, Uri uri);

    /**
     * On start.
     *
     * @param context the context
     * @param uri     the uri
     */
    void onStart(Context context, Uri uri);

    /**
     * On finish.
     *
     * @param context the context
     * @param uri     the uri
     */
    void onFinish(Context context, Uri uri);

    /**
     * On error.
     *
     * @param context the context
     * @param uri     the uri
     * @param t       the throwable
     */
    void onError(Context context, Uri uri, Throwable t);
}
