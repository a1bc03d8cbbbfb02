/*
 * Consumer that calls trackImpression on the ViewabilityTracker passed in. The int constructor
 * ignores its argument.
 */
package viewability;

import com.smaato.sdk.core.openmeasurement.ViewabilityTracker;
import com.smaato.sdk.core.util.fi.Consumer;

public final class TrackImpressionConsumer implements Consumer {
    public TrackImpressionConsumer() {
    }

    @Override
    public final void accept(Object object) {
        ((ViewabilityTracker) object).trackImpression();
    }

    public TrackImpressionConsumer(int i) {
    }
}
