/*
 * Carries one Rect and, on accept, forwards it to the given callback's
 * processDefaultPositionChange; the same Rect object is passed each time accept is called.
 */
package mraid.callbacks;

import android.graphics.Rect;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;

public final class DefaultPositionConsumer implements Consumer<MraidInteractor.Callback> {
    public final Rect defaultPosition;

    public DefaultPositionConsumer(final Rect defaultPosition) {
        this.defaultPosition = defaultPosition;
    }

    @Override
    public void accept(final MraidInteractor.Callback callback) {
        callback.processDefaultPositionChange(this.defaultPosition);
    }
}
