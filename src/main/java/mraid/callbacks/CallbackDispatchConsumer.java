package mraid.callbacks;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;

/**
 * Hands the callback to a static handler of {@link MraidInteractor}.
 */
public final class CallbackDispatchConsumer implements Consumer<MraidInteractor.Callback> {
    public CallbackDispatchConsumer() {
    }

    /**
     * The int argument is ignored; behaves exactly like the no-argument constructor.
     */
    public CallbackDispatchConsumer(int i) {
    }

    @Override
    public void accept(final MraidInteractor.Callback callback) {
        MraidInteractor.r(callback);
    }
}
