/*
 * Holds one MraidExposureProperties value and delivers it through processExposureChange to each
 * MraidInteractor.Callback passed to accept.
 */
package mraid.callbacks;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.richmedia.mraid.dataprovider.MraidExposureProperties;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;

public final class ExposureConsumer implements Consumer<MraidInteractor.Callback> {
    public final MraidExposureProperties exposure;

    public ExposureConsumer(final MraidExposureProperties exposure) {
        this.exposure = exposure;
    }

    @Override
    public void accept(final MraidInteractor.Callback callback) {
        // The call is made on the callback directly, so a null callback throws
        // NullPointerException.
        callback.processExposureChange(this.exposure);
    }
}
