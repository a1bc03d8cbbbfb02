/*
 * Wraps one MraidLocationProperties value and, on accept, passes it to the callback's
 * processLocationPropertiesChange.
 */
package mraid.callbacks;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.richmedia.mraid.dataprovider.MraidLocationProperties;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;

public final class LocationPropertiesConsumer implements Consumer<MraidInteractor.Callback> {
    /**
     * Final and assigned once, so every accept on this instance delivers the same object, even
     * when the consumer is applied to several callbacks.
     */
    public final MraidLocationProperties locationProperties;

    public LocationPropertiesConsumer(final MraidLocationProperties locationProperties) {
        this.locationProperties = locationProperties;
    }

    @Override
    public void accept(final MraidInteractor.Callback callback) {
        callback.processLocationPropertiesChange(this.locationProperties);
    }
}
