/*
 * Consumer that calls stopTracking on the ViewabilityTracker passed in. The int constructor
 * ignores its argument.
 */
package viewability;

import com.smaato.sdk.core.openmeasurement.ViewabilityTracker;
import com.smaato.sdk.core.util.fi.Consumer;

public final class StopTrackingConsumer implements Consumer {
    public StopTrackingConsumer() {
    }

    @Override
    public final void accept(Object object) {
        ((ViewabilityTracker) object).stopTracking();
    }

    public StopTrackingConsumer(int i) {
    }
}
