/*
 * Holds a list and hands it to the callback's processSupportedFeatures on accept.
 */
package mraid.callbacks;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;

import java.util.List;

public final class SupportedFeaturesConsumer implements Consumer<MraidInteractor.Callback> {
    /**
     * Raw List kept by reference; its element type is not fixed here and the list is not copied.
     */
    public final List features;

    public SupportedFeaturesConsumer(final List features) {
        this.features = features;
    }

    @Override
    public void accept(final MraidInteractor.Callback callback) {
        callback.processSupportedFeatures(this.features);
    }
}
