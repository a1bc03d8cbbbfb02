/*
 * Stateless consumer whose accept asks the given MraidInteractor.Callback to restore the original
 * orientation via processRestoreOriginalOrientation; it holds no fields.
 */
package mraid.callbacks;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;

public final class RestoreOrientationConsumer implements Consumer<MraidInteractor.Callback> {
    public RestoreOrientationConsumer() {
    }

    public RestoreOrientationConsumer(int i) {
    }

    @Override
    public void accept(final MraidInteractor.Callback callback) {
        callback.processRestoreOriginalOrientation();
    }
}
