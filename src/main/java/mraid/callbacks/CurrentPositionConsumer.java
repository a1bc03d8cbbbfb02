/*
 * Carries one Rect and, on accept, hands it to the callback's processCurrentPositionChange.
 */
package mraid.callbacks;

import android.graphics.Rect;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;

public final class CurrentPositionConsumer implements Consumer<MraidInteractor.Callback> {
    /**
     * Stored by reference, not copied, so changes made to this Rect before accept runs reach the
     * callback.
     */
    public final Rect position;

    public CurrentPositionConsumer(final Rect position) {
        this.position = position;
    }

    @Override
    public void accept(final MraidInteractor.Callback callback) {
        callback.processCurrentPositionChange(this.position);
    }
}
