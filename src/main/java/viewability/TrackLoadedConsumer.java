/*
 * Consumer that calls trackLoaded on the ViewabilityTracker passed in. The int constructor ignores
 * its argument.
 */
package viewability;

import com.smaato.sdk.core.openmeasurement.ViewabilityTracker;
import com.smaato.sdk.core.util.fi.Consumer;

public final class TrackLoadedConsumer implements Consumer {
    public TrackLoadedConsumer() {
    }

    @Override
    public final void accept(Object object) {
        ((ViewabilityTracker) object).trackLoaded();
    }

    public TrackLoadedConsumer(int i) {
    }
}
