/*
 * Stateless consumer whose accept asks the given MraidInteractor.Callback to process a hide; it
 * carries no data, so any instance behaves the same.
 */
package mraid.callbacks;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;

public final class HideConsumer implements Consumer<MraidInteractor.Callback> {
    public HideConsumer() {
    }

    public HideConsumer(int i) {
    }

    @Override
    public void accept(final MraidInteractor.Callback callback) {
        callback.processHide();
    }
}
