package mraid.callbacks;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;

/**
 * Hands the callback to a static handler of {@link MraidInteractor}.
 */
public final class CallbackForwardingConsumer implements Consumer<MraidInteractor.Callback> {
    public CallbackForwardingConsumer() {
    }

    /**
     * The int argument is ignored; this builds the same object as the no-argument constructor.
     */
    public CallbackForwardingConsumer(int i) {
    }

    @Override
    public void accept(final MraidInteractor.Callback callback) {
        MraidInteractor.d(callback);
    }
}
