/*
 * Consumer that removes the view given at construction from the friendly obstructions of the
 * ViewabilityTracker it receives. Any other argument type throws ClassCastException.
 */
package viewability;

import android.view.View;

import com.smaato.sdk.core.openmeasurement.ViewabilityTracker;
import com.smaato.sdk.core.util.fi.Consumer;

public final class RemoveObstructionConsumer implements Consumer {
    public final View view;

    @Override
    public final void accept(Object object) {
        ((ViewabilityTracker) object).removeFriendlyObstruction(this.view);
    }

    public RemoveObstructionConsumer(View view) {
        this.view = view;
    }
}
