/*
 * Wraps one MraidAppOrientation value so it can be delivered later to any MraidInteractor.Callback
 * passed to accept, which forwards it to processCurrentAppOrientationChange.
 */
package mraid.callbacks;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.richmedia.mraid.dataprovider.MraidAppOrientation;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;

public final class AppOrientationConsumer implements Consumer<MraidInteractor.Callback> {
    /**
     * Held by reference and never reassigned, so each accept call passes this same object.
     */
    public final MraidAppOrientation orientation;

    public AppOrientationConsumer(final MraidAppOrientation orientation) {
        this.orientation = orientation;
    }

    @Override
    public void accept(final MraidInteractor.Callback callback) {
        callback.processCurrentAppOrientationChange(this.orientation);
    }
}
