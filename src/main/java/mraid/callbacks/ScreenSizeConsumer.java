/*
 * Carries one Rect and forwards it to processScreenSizeChange on each callback passed to accept.
 */
package mraid.callbacks;

import android.graphics.Rect;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;

public final class ScreenSizeConsumer implements Consumer<MraidInteractor.Callback> {
    /**
     * The Rect is kept by reference, so later changes to it are visible to the callback.
     */
    public final Rect screenSize;

    public ScreenSizeConsumer(final Rect screenSize) {
        this.screenSize = screenSize;
    }

    @Override
    public void accept(final MraidInteractor.Callback callback) {
        callback.processScreenSizeChange(this.screenSize);
    }
}
