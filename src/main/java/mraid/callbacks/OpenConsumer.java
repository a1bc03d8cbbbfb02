/*
 * Holds one URL string and, on accept, passes it unchanged to the callback's processOpen; no
 * validation or null check happens here.
 */
package mraid.callbacks;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;

public final class OpenConsumer implements Consumer<MraidInteractor.Callback> {
    public final String url;

    public OpenConsumer(final String url) {
        this.url = url;
    }

    @Override
    public void accept(final MraidInteractor.Callback callback) {
        callback.processOpen(this.url);
    }
}
