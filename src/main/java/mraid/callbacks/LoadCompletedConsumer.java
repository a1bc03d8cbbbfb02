/*
 * Stateless consumer whose accept tells the given MraidInteractor.Callback that loading completed,
 * via processLoadCompleted; instances hold no data and are interchangeable.
 */
package mraid.callbacks;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;

public final class LoadCompletedConsumer implements Consumer<MraidInteractor.Callback> {
    public LoadCompletedConsumer() {
    }

    public LoadCompletedConsumer(int i) {
    }

    @Override
    public void accept(final MraidInteractor.Callback callback) {
        callback.processLoadCompleted();
    }
}
