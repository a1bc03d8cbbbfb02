package mraid.callbacks;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;

/**
 * Hands the callback to a static handler of {@link MraidInteractor}.
 */
public final class CallbackRelayConsumer implements Consumer<MraidInteractor.Callback> {
    public CallbackRelayConsumer() {
    }

    /**
     * The int argument is ignored; behaves exactly like the no-argument constructor.
     */
    public CallbackRelayConsumer(int i) {
    }

    @Override
    public void accept(final MraidInteractor.Callback callback) {
        MraidInteractor.G(callback);
    }
}
