/*
 * Stateless consumer whose accept asks the given MraidInteractor.Callback to run
 * processVisibilityParamsCheck; it keeps no data, so every instance acts the same.
 */
package mraid.callbacks;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;

public final class VisibilityParamsCheckConsumer implements Consumer<MraidInteractor.Callback> {
    public VisibilityParamsCheckConsumer() {
    }

    public VisibilityParamsCheckConsumer(int i) {
    }

    @Override
    public void accept(final MraidInteractor.Callback callback) {
        callback.processVisibilityParamsCheck();
    }
}
