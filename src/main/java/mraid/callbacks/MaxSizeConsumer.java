/*
 * Carries one Rect for the maximum size and forwards it to processMaxSizeChange on each callback
 * given to accept.
 */
package mraid.callbacks;

import android.graphics.Rect;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;

public final class MaxSizeConsumer implements Consumer<MraidInteractor.Callback> {
    public final Rect maxSize;

    public MaxSizeConsumer(final Rect maxSize) {
        this.maxSize = maxSize;
    }

    @Override
    public void accept(final MraidInteractor.Callback callback) {
        callback.processMaxSizeChange(this.maxSize);
    }
}
