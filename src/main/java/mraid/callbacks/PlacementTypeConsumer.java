/*
 * Wraps one PlacementType and delivers it through processPlacementType to each
 * MraidInteractor.Callback handed to accept.
 */
package mraid.callbacks;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.richmedia.mraid.dataprovider.PlacementType;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;

public final class PlacementTypeConsumer implements Consumer<MraidInteractor.Callback> {
    public final PlacementType placementType;

    public PlacementTypeConsumer(final PlacementType placementType) {
        this.placementType = placementType;
    }

    @Override
    public void accept(final MraidInteractor.Callback callback) {
        // Calls the callback directly, so a null callback throws NullPointerException.
        callback.processPlacementType(this.placementType);
    }
}
