/*
 * Captures one MraidOrientationProperties value and, when accept runs, forwards it to the given
 * callback's processOrientationPropertiesChange.
 */
package mraid.callbacks;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.richmedia.mraid.dataprovider.MraidOrientationProperties;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;

public final class OrientationPropertiesConsumer implements Consumer<MraidInteractor.Callback> {
    /**
     * Assigned once in the constructor and passed on as is, including null, since nothing here
     * checks or copies it.
     */
    public final MraidOrientationProperties orientationProperties;

    public OrientationPropertiesConsumer(final MraidOrientationProperties orientationProperties) {
        this.orientationProperties = orientationProperties;
    }

    @Override
    public void accept(final MraidInteractor.Callback callback) {
        callback.processOrientationPropertiesChange(this.orientationProperties);
    }
}
